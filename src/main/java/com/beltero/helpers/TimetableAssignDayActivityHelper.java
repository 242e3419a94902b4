/*
 * Sends four requests for the activity's timetable day and holiday screen to one server endpoint:
 * getTTHolidayList, getTTDayaMaster, saveTTHoliday and removeHoliday. Each public method posts a
 * JSON payload built by its matching private prepare method from fixed keys, the installation key
 * and values read from the activity. The responses arrive later in a TextHttpResponseHandler. Each
 * handler reads res_stat from the body and then writes results back into the activity's public
 * fields or calls one of its methods to update the screen. The activity must therefore set
 * schoolId, and for saving also date, dayType and dayID, before a request is made.
 */
package com.beltero.helpers;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.TimetableAssignDayActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.error.Error;
import com.beltero.model.timetable.TTDayAssignData;
import com.beltero.model.timetable.TTDayMasterData;
import com.beltero.model.timetable.TTDayMasterDataBean;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableAssignDayActivityHelper {
	/**
	 * Tag used by every success handler to log the raw response body.
	 */
	private static final String TAG = "CD_API";
	/**
	 * Source of the request fields and target of all results; every callback reads or changes it.
	 */
	private TimetableAssignDayActivity activity;

	public TimetableAssignDayActivityHelper(TimetableAssignDayActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Posts getTTHolidayList. On "S" it parses res_data into activity.ttDayAssignListData and then
	 * calls loadAssignList, so the list is in place before the activity renders it.
	 */
	public void requestAssignListData() {
		RequestParams params = new RequestParams();
		// The whole JSON object goes to the server as text in a single form field named "data",
		// not as separate form fields.
		params.put("data", prepareLoadAssignListData().toString());
		// The call returns at once; the handler below runs when the response or error arrives.
		AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						// The message depends on connectivity when the failure happens: with no
						// network the user sees network_error_message, otherwise server_error.
						// Both alerts have an empty title.
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(
									activity,
									"",
									activity.getResources().getString(
											R.string.network_error_message));
						} else {
							Utils.showAlertDialog(
									activity,
									"",
									activity.getResources().getString(
											R.string.server_error));
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// A null body goes to the else branch and is reported as server_error,
						// like a failed request.
						if (responseString != null) {
							// The body is parsed twice. It is read first as BaseResponseBean only
							// to get res_stat, then read again as the type chosen by that status.
							Gson gson = new Gson();
							BaseResponseBean baseResponse = gson.fromJson(
									responseString, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							Log.d(TAG, responseString);
							// Three status values are handled: "S" loads data, "E" shows the
							// server's error text and "N" shows the no-information view. For any
							// other value the handler only dismisses the dialog.
							if (baseResponse.getRes_stat().equals("S")) {
								TTDayAssignData ttDayAssignData = gson
										.fromJson(
												responseString,
												TTDayAssignData.class);
								activity.ttDayAssignListData = ttDayAssignData
										.getRes_data();
								activity.loadAssignList();
							} else if (baseResponse.getRes_stat().equals("E")) {
								Error error = gson.fromJson(responseString,
										Error.class);
								// The toast appears only if err_desc is present; with res_stat "E"
								// and no err_desc nothing is shown. With err_desc "x" the toast
								// reads "x".
								if (error.getRes_data().getErr_desc() != null) {
									Utils.makeToast(activity, error
											.getRes_data().getErr_desc());
								}
							} else if (baseResponse.getRes_stat().equals("N")) {
								// Nothing in this class hides this view again once "N" has made it
								// visible.
								activity.assign_No_information_tt
										.setVisibility(View.VISIBLE);
								Utils.dismissProgressDialog(activity);
							}
						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(activity, activity.getResources()
									.getString(R.string.server_error));
						}
					}
				});

	}

	/**
	 * Builds the getTTHolidayList payload. If a JSONException occurs it is printed, and the object
	 * is still returned with whatever keys were added before the failure.
	 */
	private JSONObject prepareLoadAssignListData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "getTTHolidayList");
			jsonObject.put("app_key", "APP_KEY_PLACEHOLDER");
			jsonObject.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			// schoolId is read when the request is built, so it must already be set on the
			// activity.
			jsonObject.put("sch_id", activity.schoolId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Posts getTTDayaMaster. The failure handling and status branches match requestAssignListData.
	 */
	public void getHolidayMasterData() {
		RequestParams params = new RequestParams();
		params.put("data", prepareLoadHolidayMasterData()
				.toString());
		AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(
									activity,
									"",
									activity.getResources().getString(
											R.string.network_error_message));
						} else {
							Utils.showAlertDialog(
									activity,
									"",
									activity.getResources().getString(
											R.string.server_error));
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (responseString != null) {
							Gson gson = new Gson();
							BaseResponseBean baseResponse = gson.fromJson(
									responseString, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							Log.d(TAG, responseString);
							if (baseResponse.getRes_stat().equals("S")) {
								TTDayMasterData ttMasterDayData = gson
										.fromJson(responseString,
												TTDayMasterData.class);
								// The response's res_data is a TTDayMasterDataBean. Only its day
								// array is kept, and it is stored before showHolidayList is
								// called.
								TTDayMasterDataBean ttDayMasterDataBean = ttMasterDayData
										.getRes_data();
								activity.ttDayMasterListData = ttDayMasterDataBean.getDay_arr();
								activity.showHolidayList();
							} else if (baseResponse.getRes_stat().equals("E")) {
								Error error = gson.fromJson(responseString,
										Error.class);
								if (error.getRes_data().getErr_desc() != null) {
									Utils.makeToast(activity, error
											.getRes_data().getErr_desc());
								}
							} else if (baseResponse.getRes_stat().equals("N")) {
								activity.assign_No_information_tt
										.setVisibility(View.VISIBLE);
								Utils.dismissProgressDialog(activity);
							}
						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(activity, activity.getResources()
									.getString(R.string.server_error));
						}
					}
				});
	}

	/**
	 * Same layout as the other builders; only api_name differs.
	 */
	private JSONObject prepareLoadHolidayMasterData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "getTTDayaMaster");
			jsonObject.put("app_key", "APP_KEY_PLACEHOLDER");
			jsonObject.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			jsonObject.put("sch_id", activity.schoolId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Posts saveTTHoliday. On "S" it stores nothing from the response and only checks
	 * assignlist_tab.
	 */
	public void requestSaveSubstitution() {
		RequestParams params = new RequestParams();
		params.put("data", prepareSaveHolidayMasterData()
				.toString());
		AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(
									activity,
									"",
									activity.getResources().getString(
											R.string.network_error_message));
						} else {
							Utils.showAlertDialog(
									activity,
									"",
									activity.getResources().getString(
											R.string.server_error));
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (responseString != null) {
							Gson gson = new Gson();
							BaseResponseBean baseResponse = gson.fromJson(
									responseString, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							Log.d(TAG, responseString);
							if (baseResponse.getRes_stat().equals("S")) {
								// Checking the tab is the only result of a successful save.
								activity.assignlist_tab.setChecked(true);
							} else if (baseResponse.getRes_stat().equals("E")) {
								Error error = gson.fromJson(responseString,
										Error.class);
								if (error.getRes_data().getErr_desc() != null) {
									Utils.makeToast(activity, error
											.getRes_data().getErr_desc());
								}
							} else if (baseResponse.getRes_stat().equals("N")) {
								activity.assign_No_information_tt
										.setVisibility(View.VISIBLE);
								Utils.dismissProgressDialog(activity);
							}
						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(activity, activity.getResources()
									.getString(R.string.server_error));
						}
					}
				});
	}

	/**
	 * Adds dat, day_type and day_id from activity.date, dayType and dayID to the common keys. All
	 * three are read when the request is built.
	 */
	private JSONObject prepareSaveHolidayMasterData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "saveTTHoliday");
			jsonObject.put("app_key", "APP_KEY_PLACEHOLDER");
			jsonObject.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			jsonObject.put("sch_id", activity.schoolId);
			jsonObject.put("dat", activity.date);
			jsonObject.put("day_type", activity.dayType);
			jsonObject.put("day_id", activity.dayID);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Posts removeHoliday for the given day_id, not activity.dayID. On "S" it calls
	 * activity.loadAssignListdata so the activity loads its data again after the removal.
	 */
	public void removeHoliday(String day_id) {
		RequestParams params = new RequestParams();
		params.put("data",
				prepareRemoveHolidayMasterData(day_id).toString());
		AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(
									activity,
									"",
									activity.getResources().getString(
											R.string.network_error_message));
						} else {
							Utils.showAlertDialog(
									activity,
									"",
									activity.getResources().getString(
											R.string.server_error));
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (responseString != null) {
							Gson gson = new Gson();
							BaseResponseBean baseResponse = gson.fromJson(
									responseString, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							Log.d(TAG, responseString);
							if (baseResponse.getRes_stat().equals("S")) {
								// Reloading happens only after the server reports "S", so a failed
								// removal leaves the current list on screen.
								activity.loadAssignListdata();
							} else if (baseResponse.getRes_stat().equals("E")) {
								Error error = gson.fromJson(responseString,
										Error.class);
								if (error.getRes_data().getErr_desc() != null) {
									Utils.makeToast(activity, error
											.getRes_data().getErr_desc());
								}
							} else if (baseResponse.getRes_stat().equals("N")) {
								activity.assign_No_information_tt
										.setVisibility(View.VISIBLE);
								Utils.dismissProgressDialog(activity);
							}
						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(activity, activity.getResources()
									.getString(R.string.server_error));
						}
					}
				});
	}

	/**
	 * Same as the other builders, plus the day_id argument taken from the caller.
	 */
	private JSONObject prepareRemoveHolidayMasterData(String day_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "removeHoliday");
			jsonObject.put("app_key", "APP_KEY_PLACEHOLDER");
			jsonObject.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			jsonObject.put("sch_id", activity.schoolId);
			jsonObject.put("day_id", day_id);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

}
