/*
 * Sends two form POST requests for one feedback thread: one loads the thread's posts and one
 * submits a reply. Both put the whole request as serialized JSON into a single "data" parameter.
 * Each call shows a progress dialog first, and the response handler decides when that dialog is
 * dismissed. A reply that the server reports as status S triggers a fresh load of the same thread,
 * so the activity receives the thread again with the new message included. Loaded thread data is
 * passed to the activity's requestForFeedbackList, and the activity handles what happens next.
 */
package com.beltero.helpers;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.SpecificFeedbackActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.feedback.FeedbackDetailData;
import com.beltero.model.feedback.FeedbackListData;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificFeedbackActivityHelper {

    private SpecificFeedbackActivity activity;
    public ArrayList<FeedbackListData> feedbackListData;

    public SpecificFeedbackActivityHelper(Activity activity) {
        // The cast ties this helper to SpecificFeedbackActivity; passing any other Activity type
        // throws ClassCastException here rather than later in a callback.
        this.activity = (SpecificFeedbackActivity) activity;
    }

    /**
     * Returns at once; the outcome arrives later in the response handler. The handler reads
     * mSwipeLayout and the resources of the activity captured at construction.
     */
    public void requestForSpecificFeedback(final String schoolId,String masterId) {
        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
        RequestParams requestParams = new RequestParams();
        // Because the server receives one form field holding a JSON string, every value must go
        // into the JSONObject rather than into separate request parameters.
        requestParams.put("data", prepareFeedbackRequest(schoolId,masterId).toString());

        Log.d("tag",requestParams.toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Utils.dismissProgressDialog(activity);

                // The failure case depends on connectivity at the moment of failure. With no
                // network, the swipe-refresh spinner is stopped and a network message is shown.
                // Otherwise only the generic server error dialog appears and the spinner is left
                // as it is.
                if (!Utils.isNetworkAvailable(activity)) {
                    activity.mSwipeLayout.setRefreshing(false);

                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                if (response != null) {
                    Gson gson = new Gson();
                    // The body is parsed twice. First it is read as the shared status bean to get
                    // res_stat, then, only for status S, as the detail type that carries res_data.
                    BaseResponseBean baseResponseBean = gson.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    // Status S hands the data over, and N only repeats the dismiss. Any other
                    // status changes nothing beyond the dismiss already done above.
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        FeedbackDetailData feedbackDetailData = gson.fromJson(response, FeedbackDetailData.class);

                        activity.requestForFeedbackList(feedbackDetailData.getRes_data());

                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                }

            }
        });
    }

    /**
     * Builds the viewPostListApi_v1 body. If put throws a JSONException, it is only printed, and
     * the object is returned with the keys added before the failure.
     */
    private JSONObject prepareFeedbackRequest(String schoolId,String masterId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key",NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("api_name", "viewPostListApi_v1");
            jsonObject.put("app_flag","T");
            jsonObject.put("sch_id", schoolId);
            jsonObject.put("master_id",masterId);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * schoolId and masterId are final because the success handler reuses them to reload the same
     * thread after the reply is accepted.
     */
    public void requestForReplypost(final String schoolId, final String masterId, String msg,String userId) {
        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareFeedbackReply(schoolId,masterId,msg,userId).toString());

        Log.d("tag",requestParams.toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Utils.dismissProgressDialog(activity);

                if (!Utils.isNetworkAvailable(activity)) {
                    activity.mSwipeLayout.setRefreshing(false);

                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                if (response != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(response, BaseResponseBean.class);
                    // On S the user gets a confirmation dialog, the input field is cleared and the
                    // keyboard is hidden. Then the thread is requested again, which shows its own
                    // progress dialog.
                    if (baseResponseBean.getRes_stat().equals("S")) {

                        Utils.showAlertDialog(activity, "Alert", "Message sent successfully!");
                        activity.enterMessageET.setText("");
                        activity.hideSoftKeyboard();

                        requestForSpecificFeedback(schoolId,masterId);
                    } else {
                        // For a non-S status only the dialog is closed, so the typed message stays
                        // in the field and can be sent again.
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                }

            }
        });
    }

    /**
     * Builds the replyPostApi_v1 body. Besides the thread identifiers, text and user id, it always
     * sends the fixed values A, M, N and N for user_typ, post_src, internal_cmnt and msg_type.
     */
    private JSONObject prepareFeedbackReply(String schoolId, String masterId, String msg, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key",NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("api_name", "replyPostApi_v1");
            jsonObject.put("app_flag","T");
            jsonObject.put("sch_id", schoolId);
            jsonObject.put("master_id",masterId);
            jsonObject.put("user_typ","A");
            jsonObject.put("post_src","M");
            jsonObject.put("msg",msg);
            jsonObject.put("internal_cmnt","N");
            jsonObject.put("msg_type","N");
            jsonObject.put("user_id",userId);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
