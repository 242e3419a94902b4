/*
 * Runs the startup request that fetches the school list and decides where the splash screen goes
 * next. On success it first records the server's tracking reference when none is stored yet and,
 * once per install, pushes that reference as the profile "Identity". Then, when the list is not
 * empty, it either saves the raw response in preferences and opens the school list screen, or
 * skips the list and opens the daily notice screen for the first school. The request sends a fixed
 * version id and a device reference along with the installation key.
 */
package com.beltero.helpers;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.SplashActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.schoollist.SchoolList;
import com.beltero.model.schoollist.SchoolSearchListData;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivityHelper {
    private  final SplashActivity activity;
    private String TAG = "Splash";

    public SplashActivityHelper(Activity activity) {
        this.activity = (SplashActivity) activity;
    }


    public void requestForSchoolList() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareSchoolListRequest().toString());

        AbstractWebServiceClient.post("https://api.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

                // A failure only shows a dialog; the splash screen does not navigate anywhere.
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

                        SchoolList schoolListResponse = gson.fromJson(response, SchoolList.class);

                        ArrayList<SchoolSearchListData> schoolList =
                                schoolListResponse.getRes_data().getSch_list_data();

                        // An empty stored track reference means none has been saved yet. Once one
                        // is stored, this block is skipped on later launches, so the saved
                        // reference is not replaced by a newer value from the server.
                        if(NeverSkipSchoolPreferences.getTrackRef().equalsIgnoreCase("")) {

                            NeverSkipSchoolPreferences.setTrackRef(schoolListResponse.getRes_data().getTrack_ref());

                            // The activation flag limits the identity push to one time. The flag
                            // is set to true only after the push call has run.
                            if(!NeverSkipSchoolPreferences.isCleverTapUserActivated()){
                                HashMap<String, Object> profileUpdate = new HashMap<>();
                                profileUpdate.put("Identity",schoolListResponse.getRes_data().getTrack_ref());

                                activity.ct.profile.push(profileUpdate);

                                NeverSkipSchoolPreferences.setCleverTapUserStatus(true);
                            }

                        }

                        // When schools are present, sch_list_show Y lets the user pick from the
                        // saved list. Any other value opens the first entry directly with true as
                        // the third argument. Example: one school and sch_list_show N opens that
                        // school's daily notices without ever showing a list.
                        if (schoolList.size() > 0) {
                            if (schoolListResponse.getRes_data().getSch_list_show().equals("Y")) {
                                NeverSkipSchoolPreferences.setSchoolList(response);

                                activity.loadSchoolListScreen();
                            } else {
                                activity.startDailyNoticeActivity(schoolListResponse.getRes_data().getSch_list_data().get(0), schoolListResponse.getRes_data().getTrack_ref(), true);
                            }
                        } else {
                            // A successful response with an empty list only shows a toast, and
                            // navigation stops here.
                            Utils.makeToast(activity, activity.getString(R.string.no_school_list));
                        }
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.beltero.model.error.Error errorResponse =
                                gson.fromJson(response, com.beltero.model.error.Error.class);
                        if (errorResponse.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, errorResponse.getRes_data().getErr_desc());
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

    private JSONObject prepareSchoolListRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getSchoolList_v1");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            // version_id is sent as a fixed string, together with a device reference produced by
            // Utils from the activity.
            jsonObject.put("version_id", "108");
            jsonObject.put("dev_ref", Utils.getDeviceRefId(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
