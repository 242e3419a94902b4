/*
 * Fetches a school's vehicle routes and trip data for a given date by posting JSON requests to one
 * endpoint, then writes the results back into the owning activity's fields and views.
 * getRouteListData takes the first returned route, stores its name, id and the full list on the
 * activity, and then calls the activity's getTripData. getSelectedTripData hands a parsed TripData
 * to activity.setupTripData. Both response handlers first parse the body as BaseResponseBean to
 * read res_stat, then parse the same string again into the specific model. The activity reference
 * is the only state; the request builders read its schoolId.
 */
package com.beltero.helpers;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.TransportTripDataActivitity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.error.Error;
import com.beltero.model.tripdata.TripData;
import com.beltero.model.tripdata.VehicleInfoData;
import com.beltero.model.tripdata.VehicleRouteData;
import com.beltero.model.tripdata.VehicleRouteDataBean;
import com.beltero.model.tripdata.VehicleRouteListData;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportTripDataActivitityHelper {

	/**
	 * Every callback reads and writes fields and views of this activity, so the helper must not
	 * outlive it.
	 */
	private final TransportTripDataActivitity activity;
	private static final String TAG = "TRIP_API";

	public TransportTripDataActivitityHelper(TransportTripDataActivitity activity) {
		this.activity = activity;
	}

	public void getRouteListData(String date) {
		RequestParams params = new RequestParams();
		// The JSON payload travels as text in a single form field named "data", not as a JSON
		// request body.
		params.put("data", prepareVechRouteDataRequest(date).toString());
		AbstractWebServiceClient.post("https://api.school-service.example/api/mapp7.php", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// The dialog is dismissed first; network availability is checked only at failure
				// time, to choose between the network and server messages.
				Utils.dismissProgressDialog(activity);				
				if(!Utils.isNetworkAvailable(activity))					
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				else
				Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (responseString != null) {
					Gson gson = new Gson();
					// This first parse only reads res_stat; the success branch parses the same
					// string again into VehicleRouteData.
					BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, responseString);
					// "S" is success; "E" carries an error description; "N" only dismisses the
					// dialog; any other status does nothing further.
					if (baseResponseBean.getRes_stat().equals("S")) {
						VehicleRouteData vehicleRouteData = gson.fromJson(responseString, VehicleRouteData.class);
						VehicleRouteDataBean vehicleRouteDataBean = vehicleRouteData.getRes_data();
						ArrayList<VehicleRouteListData> vehicleRouteDataBeans = vehicleRouteDataBean.getVeh_list();
						VehicleInfoData vehicleInfoData = vehicleRouteDataBean.getInfo_win();
						
						// Only index 0 is auto-selected: with three routes, the first one's
						// rv_name is shown and its refid is stored. An empty list leaves the
						// current selection as it is and skips getTripData.
						if(vehicleRouteDataBeans.size()>0){
							
							String routeName = vehicleRouteDataBeans.get(0).getRv_name();
							String routeId = vehicleRouteDataBeans.get(0).getRefid();
							
							activity.selected_vech_route.setText(routeName);
							activity.selected_vech_route_id = routeId;
							activity.vehicleRouteDataBeans = vehicleRouteDataBeans;
							activity.actionBarIV.setVisibility(View.VISIBLE);
							activity.getTripData();
						}
						
						// This check runs after the route block, so stat "E" overwrites the label
						// just set with msg, hides the action bar icon and calls loadSchoolData,
						// even when routes were returned.
						if(vehicleInfoData.getStat().equals("E")){
							String msg = vehicleInfoData.getMsg();
							activity.selected_vech_route.setText(msg);
							activity.actionBarIV.setVisibility(View.GONE);
							activity.loadSchoolData();
							
						}


					} else if (baseResponseBean.getRes_stat().equals("E")) {
						Error error = gson.fromJson(responseString, Error.class);
						// A null err_desc shows nothing; the dialog was already dismissed above.
						if (error.getRes_data().getErr_desc() != null) {
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
						}
					} else if (baseResponseBean.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);
					}

				} else {
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}
			}
		});
		
	}

	/**
	 * A JSONException is printed and swallowed; the object is returned with whatever keys were
	 * added before the failure.
	 */
	private JSONObject prepareVechRouteDataRequest(String date) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "getVehicleRouteList");
			jsonObject.put("app_key", "YOUR_APP_KEY");
			// The installation key is the one stored by the activation flow; sch_id comes from the
			// activity's current school.
			jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			jsonObject.put("sch_id",activity.schoolId);
			jsonObject.put("dat", date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Posts to the same endpoint as the route list, adding the chosen route id. A success response
	 * is passed whole to the activity.
	 */
	public void getSelectedTripData(String date, String routeId) {
		RequestParams params = new RequestParams();
		params.put("data", prepareTripDataRequest(date,routeId).toString());
		AbstractWebServiceClient.post("https://api.school-service.example/api/mapp7.php", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.dismissProgressDialog(activity);				
				if(!Utils.isNetworkAvailable(activity))					
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				else
				Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (responseString != null) {
					Gson gson = new Gson();
					BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, responseString);
					if (baseResponseBean.getRes_stat().equals("S")) {
						TripData tripData = gson.fromJson(responseString, TripData.class);
						activity.setupTripData(tripData);
					} else if (baseResponseBean.getRes_stat().equals("E")) {
						Error error = gson.fromJson(responseString, Error.class);
						if (error.getRes_data().getErr_desc() != null) {
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
						}
					} else if (baseResponseBean.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);
					}

				} else {
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}
			}
		});
		
	}

	/**
	 * Same keys as prepareVechRouteDataRequest, with a different api_name plus rout_id.
	 */
	private JSONObject prepareTripDataRequest(String date, String routeId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "getTripData_v1");
			jsonObject.put("app_key", "YOUR_APP_KEY");
			jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			jsonObject.put("sch_id",activity.schoolId);
			jsonObject.put("dat", date);
			jsonObject.put("rout_id", routeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

}
