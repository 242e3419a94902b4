/*
 * Runs the device onboarding flow: registering a mobile number, submitting the activation code,
 * resending that code, and fetching the school list. requestForRegistration saves the number to
 * preferences before posting, and on success restarts WelcomeActivity in activation mode.
 * requestForActivation reads that saved number back, stores the returned installation key and the
 * activation flag, and then chains into requestForSchoolList, whose request needs the key just
 * saved. On school-list success the raw response is cached and activity.installBinaries runs on
 * the UI thread. Requests made before activation send "preAuth" as inst_key. Every handler parses
 * res_stat first, then parses the body again into the specific model.
 */
package com.beltero.helpers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.SchoolListActivity;
import com.beltero.activities.WelcomeActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.activation.Activation;
import com.beltero.model.error.Error;
import com.beltero.model.schoollist.SchoolList;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivityHelper {
	/**
	 * Package-private; all callbacks read resources from this activity, show dialogs on it and
	 * start intents from it.
	 */
	WelcomeActivity activity;
	private String TAG = "Splash";

	public WelcomeActivityHelper(WelcomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * enteredData is final because the anonymous handler passes it to startActivationActivity.
	 */
	public void requestForRegistration(final String enteredData) {
		RequestParams params = new RequestParams();
		params.put("data", prepareRegistrationRequest(enteredData).toString());
		// Stored before the request and whatever its outcome; prepareActivationRequest later reads
		// it back as rmn_no.
		NeverSkipSchoolPreferences.setMobileNo(enteredData);
		Log.d(TAG, params.toString());

		AbstractWebServiceClient.post("https://api.school-service.example/api/mapp7.php", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Same failure handling as every other request here: dismiss the dialog, then pick
				// the network or server message by checking connectivity now.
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
					// The dialog is dismissed before branching, so the success path leaves no
					// dialog open while the next screen starts.
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, responseString);

					if (baseResponseBean.getRes_stat().equals("S")) {
						Utils.makeToast(activity, activity.getResources().getString(R.string.success));
						startActivationActivity(enteredData);
					} else if (baseResponseBean.getRes_stat().equals("E")) {
						Error error = gson.fromJson(responseString, Error.class);
						// When the server gives no description, the activation_code_not_valid
						// string is shown as the fallback.
						if (error.getRes_data().getErr_desc() == null) {
							Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));
						} else {
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
						}
					} else if (baseResponseBean.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);
					}

				}

			}

		});

	}

	public void requestForActivation(String code) {
		RequestParams params = new RequestParams();
		params.put("data", prepareActivationRequest(code).toString());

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
					// Unlike the other handlers, this one does not dismiss the dialog on "S"; it
					// stays up through the chained school-list request, and only the error paths
					// close it.
					BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);

					if (baseResponseBean.getRes_stat().equals("S")) {
						Activation activation = gson.fromJson(responseString, Activation.class);
						
						// This must be saved before requestForSchoolList runs, because
						// prepareSchoolListRequest reads the installation key from preferences.
						NeverSkipSchoolPreferences.setInstallationKey(activation.getRes_data().getIns_key());
						
						NeverSkipSchoolPreferences.setActivationStatus(true);
						
						// Only when no track ref is stored yet (empty string) are the user-status
						// flag set, the returned track_ref saved and an Identity entry pushed
						// through activity.ct.profile. A later activation with a stored ref skips
						// all three.
						if(NeverSkipSchoolPreferences.getTrackRef().equalsIgnoreCase("")){							
							NeverSkipSchoolPreferences.setCleverTapUserStatus(true);
							NeverSkipSchoolPreferences.setTrackRef(activation.getRes_data().getTrack_ref());
							HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
							profileUpdate.put("Identity",activation.getRes_data().getTrack_ref());
							activity.ct.profile.push(profileUpdate);
						}						
						// Chained call; the school-list handler then decides whether the flow
						// finishes or reports an error.
						requestForSchoolList();
					} else if (baseResponseBean.getRes_stat().equals("E")) {
						Utils.dismissProgressDialog(activity);
						Error error = gson.fromJson(responseString, Error.class);
						if (error.getRes_data().getErr_desc() != null) {
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
						} else {
							Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));
						}
					} else if (baseResponseBean.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);
					}

				} else {
					// An empty body is reported as an invalid activation code, not as a server
					// error.
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));
				}

			}

		});
	}

	/**
	 * The number is passed in by the caller rather than read from the number saved during
	 * registration.
	 */
	public void requestForResendActivation(String mobileNo) {
		RequestParams params = new RequestParams();
		params.put("data", prepareResendActivationRequest(mobileNo).toString());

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

					// Dismissed once up front, so every status branch below ends with no dialog.
					Utils.dismissProgressDialog(activity);

					if (baseResponseBean.getRes_stat().equals("S")) {
						Utils.makeToast(activity, activity.getResources().getString(R.string.success_resend));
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
	 * Public; activation success calls it, but it can also be called alone once an installation
	 * key is stored.
	 */
	public void requestForSchoolList() {
		RequestParams params = new RequestParams();
		params.put("data", prepareSchoolListRequest().toString());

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
				// called when response HTTP status is "200 OK"
				if (responseString != null) {
					Gson gson = new Gson();
					BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
					Log.d(TAG, responseString);

					if (baseResponseBean.getRes_stat().equals("S")) {
						SchoolList schoolList = gson.fromJson(responseString, SchoolList.class);
						// The raw response string is cached, not the parsed object, so a reader
						// must parse it again.
						NeverSkipSchoolPreferences.setSchoolList(responseString);
						// installBinaries is posted to the UI thread; this success path does not
						// dismiss the progress dialog.
						activity.runOnUiThread(new Runnable() {					
							@Override
							public void run() {
								activity.installBinaries();								
							}
						});							
					} else if (baseResponseBean.getRes_stat().equals("E")) {
						Utils.dismissProgressDialog(activity);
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
	 * Restarts WelcomeActivity with is_activation true and the number as rmn_no, then finishes
	 * this instance, so Back does not return to the registration screen.
	 */
	private void startActivationActivity(String mobileNo) {
		Intent intent = new Intent();
		intent.setClass(activity, WelcomeActivity.class);
		intent.putExtra("is_activation", true);
		intent.putExtra("rmn_no", mobileNo);
		activity.startActivity(intent);
		// The keyboard is hidden while this activity still has a focused view, before finish()
		// tears it down.
		hideKeyBoard();
		activity.finish();
	}

	// Web service Request
	private JSONObject prepareRegistrationRequest(String enteredData) {
		// A JSONException is printed and swallowed, so a partly filled object may be sent.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "appRegistration");
			jsonObject.put("app_key", "YOUR_APP_KEY");
			// "preAuth" stands in the inst_key slot until activation returns a real installation
			// key.
			jsonObject.put("inst_key", "preAuth");
			jsonObject.put("rmn_no", enteredData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	private JSONObject prepareActivationRequest(String enteredData) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "appActivation_v1");
			jsonObject.put("app_key", "YOUR_APP_KEY");
			jsonObject.put("inst_key", "preAuth");
			jsonObject.put("act_code", enteredData);
			// The number is read from preferences rather than passed in, so activation depends on
			// requestForRegistration having stored it earlier.
			jsonObject.put("rmn_no", NeverSkipSchoolPreferences.getMobileNo());
			jsonObject.put("dev_id", NeverSkipSchoolPreferences.getRegistrationId());
			jsonObject.put("mob_model", Utils.getDeviceName());
			jsonObject.put("dev_ref",Utils.getDeviceRefId(activity));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	private JSONObject prepareResendActivationRequest(String mobileNo) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "resendActivation");
			jsonObject.put("app_key", "YOUR_APP_KEY");
			jsonObject.put("inst_key", "preAuth");
			jsonObject.put("rmn_no", mobileNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	private JSONObject prepareSchoolListRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("api_name", "getSchoolList_v1");
			jsonObject.put("version_id", "108");
			jsonObject.put("app_key", "YOUR_APP_KEY");
			// Reads the key saved by requestForActivation; without it, this request carries
			// whatever the preferences return.
			jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			jsonObject.put("dev_ref",Utils.getDeviceRefId(activity));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;

	}

	/**
	 * Sets the activation flag again and opens SchoolListActivity without finishing the current
	 * activity.
	 */
	public void startSchoolListActivity() {
		NeverSkipSchoolPreferences.setActivationStatus(true);
		Intent intent = new Intent();
		intent.setClass(activity, SchoolListActivity.class);		
		activity.startActivity(intent);
	}

	private void hideKeyBoard() {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focusedView = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so the keyboard is left as it is.
		if (focusedView != null) {
			inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
