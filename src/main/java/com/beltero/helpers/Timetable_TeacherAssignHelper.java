/*
 * Loads the teachers available for a substitution and saves the one chosen, through two posts to
 * the same endpoint, each carrying a JSON payload in the "data" form field. requestLoadSubTeacher
 * sends loadSubTeacher with the school, activity.subs_id and activity.date. On "S" it replaces the
 * public ttSubLoadTeachersDataBean and then calls activity.loadTeachersDataList.
 * requestSaveSubstitution sends the sub_id and teacher_id it is given and, on "S", calls
 * activity.onBackPressed. Failures, null bodies and "E" responses are shown to the user as alerts
 * or toasts.
 */
package com.beltero.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.Timetable_TeacherAssign;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.error.Error;
import com.beltero.model.timetable.TTSubLoadTeachersData;
import com.beltero.model.timetable.TTSubLoadTeachersDataBean;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Timetable_TeacherAssignHelper {
	private static final String TAG = "CD_API";
	/**
	 * Provides the request fields and the progress dialog, and receives the results.
	 */
	private Timetable_TeacherAssign activity;
	/**
	 * Starts as an empty instance, so the field is not null before the first load. Each "S"
	 * response replaces the whole object instead of updating it.
	 */
	public TTSubLoadTeachersDataBean ttSubLoadTeachersDataBean;

	public Timetable_TeacherAssignHelper(Timetable_TeacherAssign activity) {
		super();
		this.activity = activity;
		ttSubLoadTeachersDataBean = new TTSubLoadTeachersDataBean();
	}

	/**
	 * The body is parsed first as BaseResponseBean for res_stat, then as TTSubLoadTeachersData
	 * only when the status is "S".
	 */
	public void requestLoadSubTeacher() {
		RequestParams params = new RequestParams();
		params.put("data", prepareLoadSubTeacher().toString());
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
								TTSubLoadTeachersData ttDataBean = gson
										.fromJson(
												responseString,
												TTSubLoadTeachersData.class);

								// The field is assigned before loadTeachersDataList is called, so
								// the activity sees the new teachers.
								ttSubLoadTeachersDataBean = ttDataBean
										.getRes_data();
								activity.loadTeachersDataList();
							} else if (baseResponse.getRes_stat().equals("E")) {
								Error error = gson.fromJson(responseString,
										Error.class);
								if (error.getRes_data().getErr_desc() != null) {
									Utils.makeToast(activity, error
											.getRes_data().getErr_desc());
								}
							} else if (baseResponse.getRes_stat().equals("N")) {
								// Here "N" only dismisses the dialog and changes no views.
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
	 * Builds the loadSubTeacher payload. sub_id comes from activity.subs_id and abs_dat from
	 * activity.date, both read at call time.
	 */
	private JSONObject prepareLoadSubTeacher() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "loadSubTeacher");
			jsonObject.put("app_key", "APP_KEY_PLACEHOLDER");
			jsonObject.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			jsonObject.put("sch_id", activity.schoolId);
			jsonObject.put("sub_id", activity.subs_id);
			jsonObject.put("abs_dat", activity.date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Both IDs come from the caller, not from the activity. The progress dialog is dismissed
	 * inside each status branch instead of once before the branches.
	 */
	public void requestSaveSubstitution(String sub_id, String teacher_id) {
		RequestParams params = new RequestParams();
		params.put("data",
				prepareSaveSubstitution(sub_id, teacher_id).toString());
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
							Log.d(TAG, responseString);
							if (baseResponse.getRes_stat().equals("S")) {
								Utils.dismissProgressDialog(activity);
								// The dialog is dismissed before onBackPressed leaves the screen.
								activity.onBackPressed();
							} else if (baseResponse.getRes_stat().equals("E")) {
								Utils.dismissProgressDialog(activity);
								Error error = gson.fromJson(responseString,
										Error.class);
								if (error.getRes_data().getErr_desc() != null) {
									Utils.makeToast(activity, error
											.getRes_data().getErr_desc());
								}
							} else if (baseResponse.getRes_stat().equals("N")) {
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
	 * The teacher is sent under the key teach_id. If a JSONException occurs it is printed, and the
	 * partly filled object is still returned.
	 */
	private JSONObject prepareSaveSubstitution(String sub_id, String teacher_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "saveSubstitution");
			jsonObject.put("app_key", "APP_KEY_PLACEHOLDER");
			jsonObject.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			jsonObject.put("sch_id", activity.schoolId);
			jsonObject.put("sub_id", sub_id);
			jsonObject.put("teach_id", teacher_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

}
