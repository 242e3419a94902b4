package com.beltero.helpers;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.SchoolListActivity;
import com.beltero.adapter.SchoolListAdapter;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.error.Error;
import com.beltero.model.schoollist.SchoolList;
import com.beltero.model.schoollist.SchoolSearchListData;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolListActivityHelper {

	private static final String TAG = "API_SCHOOLLIST";
	private SchoolListActivity activity;
	private RecyclerView schoolLV;
	private SchoolListAdapter schoolListAdapter;
	private EditText schoolSearchET;


	public SchoolListActivityHelper(Activity activity, EditText schoolSearchET) {
		// The cast requires a SchoolListActivity. initView runs here so that schoolLV is set
		// before any response can reach setupViews.
		this.activity = (SchoolListActivity) activity;
		this.schoolSearchET = schoolSearchET;
		initView();
	}

	private void initView() {
		schoolLV = activity.findViewById(R.id.schoolLV);
	}

	/**
	 * This method is used to request for online schoolList data using the WebService 
	 */
	public void requestForSchoolList() {
		RequestParams params = new RequestParams();
		params.put("data", prepareSchoolListRequest().toString());
		AbstractWebServiceClient.post("https://api.school-portal.example/api/mapp7.php", params,new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
				// make the progress dialog gone if any error occurs and show error messagee
				Utils.dismissProgressDialog(activity);
				if(!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if(responseString != null) {
					Gson gson = new Gson();
					BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, responseString);
					if(baseResponseBean.getRes_stat().equals("S")) {
						//If Success Response  Code 

						SchoolList schoolList = gson.fromJson(responseString, SchoolList.class);
							// When sch_list_show is "Y", the list is shown for the user to pick
							// from. Otherwise the first entry opens at once, so in that case the
							// list must not be empty.
							if(schoolList.getRes_data().getSch_list_show().equals("Y")) {
									setupViews(schoolList.getRes_data().getSch_list_data());
								}
						else {
								activity.startDailyNoticeActivity(schoolList.getRes_data().getSch_list_data().get(0), true);
							}

					} else if(baseResponseBean.getRes_stat().equals("E")) {
						//If Error Response  Code 
						Error error = gson.fromJson(responseString, Error.class);
						if(null != error.getRes_data().getErr_desc()) {
							//If errorDesc not empty Show this description as a toast
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
						}
					}else if (baseResponseBean.getRes_stat().equals("N")){
						Utils.dismissProgressDialog(activity);
					}
				} else {
					//If Something Went wrong , then dismiss the progressDialog and show a Message as A
					// server error
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}
			}

		});
	}

	/**
	 * Builds the list from a response string supplied by the caller instead of calling the
	 * service. Unlike the network path, res_stat is not checked, and nothing happens when
	 * sch_list_show is not "Y".
	 */
	public void requestSchoolDataShared(String responseString) {
		Utils.dismissProgressDialog(activity);
		Gson gson = new Gson();
		SchoolList schoolList = gson.fromJson(responseString, SchoolList.class);
		if(schoolList.getRes_data().getSch_list_show().equals("Y")) {
			setupViews(schoolList.getRes_data().getSch_list_data());
		}
	}

	/**
	 * This method is used to prepare the request with all its request parameters to fetch school list data
	 */
	private JSONObject prepareSchoolListRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "getSchoolList_v1");
			jsonObject.put("app_key", "YOUR_APP_KEY");
			jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			jsonObject.put("version_id", "108");
			// Unlike the home-status request, this one carries no school id but adds the device
			// reference from Utils.
			jsonObject.put("dev_ref", Utils.getDeviceRefId(activity));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * This method is used to display list view with data from webservice
	 *
	 * @param sch_list_data the school search listData
	 */
	private void setupViews(ArrayList<SchoolSearchListData> sch_list_data) {
		schoolListAdapter = new SchoolListAdapter(activity,sch_list_data);
		schoolLV.setAdapter(schoolListAdapter);
	}


	/**
	 * This method is used to ListFilterSearch among list data
	 *
	 * @param clearMessage the clear message
	 */
	public void ListFilterSearch(Button clearMessage){

		// Each call adds another watcher to the same field, so it should run once per field.
		// Filtering is skipped while the adapter is null, so text typed before the list loads is
		// not applied when the list arrives. The clear button is visible only while the field
		// holds text.
		schoolSearchET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (schoolListAdapter != null)
				{
					schoolListAdapter.getFilter().filter(charSequence.toString());

				}
				if(charSequence.length() == 0) {
					clearMessage.setVisibility(View.GONE);
				} else {
					clearMessage.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}
}
