/*
 * Fetches recent messages for one student at one school and, on success, stores the raw response
 * string in preferences before asking the ClassroomActivity to show its specific-messages
 * fragment. The data therefore travels through preferences rather than as an argument to the
 * activity. A status E response is reported as a toast of the server's error description, when one
 * is present.
 */
package com.beltero.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.ClassroomActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.BaseResponseBean;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificMessageHelper {
    private static final String TAG = "Specific";
    private  final ClassroomActivity activity;

    public SpecificMessageHelper(ClassroomActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts the dismissal to the UI thread through runOnUiThread, and calls the no-argument dialog
     * helper instead of the activity-based one used in the handlers.
     */
    private void dismissProgressDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.dismissProgressDialog();
            }
        });
    }

    /**
     * Shows no progress dialog itself. The handlers still dismiss through Utils, so a dialog the
     * caller opened before this call is closed when the reply arrives.
     */
    public void requestSpecificMessageData(final String schoolId,final String stuId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareSpecificMessageDataRequest(schoolId,stuId).toString());

        AbstractWebServiceClient.post("https://api.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Utils.dismissProgressDialog(activity);

                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                if (response != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);

                   Log.d(TAG,response);

                    if (baseResponseBean.getRes_stat().equals("S")) {

                        // The full response text, not a parsed object, is persisted, so whoever
                        // reads it from preferences must parse it again.
                        NeverSkipSchoolPreferences.setSpecimsg(response);

                      activity.showSpecificFragment();
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.beltero.model.error.Error errorResponse =
                                gson.fromJson(response, com.beltero.model.error.Error.class);
                        // Only a non-null err_desc produces a toast; a status E without a
                        // description ends with no message to the user.
                        if (errorResponse.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, errorResponse.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body is reported as a server error toast rather than the alert dialog
                    // used for transport failures.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }

            }
        });
    }

    /**
     * Builds the getRecentMessages body. A JSONException is printed, and the partly filled object
     * is still returned and sent.
     */
    private JSONObject prepareSpecificMessageDataRequest(String schoolId, String stuId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getRecentMessages");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key",NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", schoolId);
            jsonObject.put("stu_id", stuId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
