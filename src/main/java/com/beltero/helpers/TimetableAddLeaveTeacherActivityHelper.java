/*
 * Loads and saves teacher leave entries for the timetable's add-leave screen. Both requests read
 * schoolId and date from the activity's public fields, so those fields must be set before either
 * method is called. The load request stores the parsed res_data on the activity and then asks it
 * to render. The save request sends the chosen teachers, percentages and absence type. On status S
 * or N it sets the timetable reload flag in preferences to Y and leaves the screen through
 * onBackPressed.
 */
package com.beltero.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.TimetableAddLeaveTeacherActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.timetable.TTLeaveTeacherData;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableAddLeaveTeacherActivityHelper {

        private static final String TAG = "ADD_LEAVE";
        private final TimetableAddLeaveTeacherActivity activity;

        public TimetableAddLeaveTeacherActivityHelper(TimetableAddLeaveTeacherActivity activity) {
            this.activity = activity;
        }

    /**
     * Asynchronous: ttLeaveTeacherDataBean is not set when this method returns, only later in
     * onSuccess for status S.
     */
    public void requestLeaveTeacherMasterData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareTeachersListData().toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);

                    if (baseResponseBean.getRes_stat().equals("S")) {
                        TTLeaveTeacherData teacherData = gson.fromJson(response, TTLeaveTeacherData.class);
                        // The field is assigned first because loadLeaveTeacherData takes no
                        // arguments, so the data must already be on the activity when it runs.
                        activity.ttLeaveTeacherDataBean = teacherData.getRes_data();
                        activity.loadLeaveTeacherData();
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

    /**
     * Builds the loadTeachAttList body. The date goes out as sub_dat here but as sel_dat in the
     * save request, although both take it from activity.date.
     */
    private JSONObject prepareTeachersListData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "loadTeachAttList");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("sub_dat", activity.date);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Saves absences for the activity's current date. jsonArr is sent as tec_arr and the
     * already-formatted percentage string as per_arr.
     */
    public void saveAbsentTeacher(String percentage,JSONArray jsonArr) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareSaveLeaveTeachersData(percentage,jsonArr).toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(response, BaseResponseBean.class);
                    Log.d(TAG, response);
                    // Only S and N leave the screen, and both set the reload flag before doing so.
                    // E keeps the user on the screen with the server's description as a toast, so
                    // the entries can be changed and saved again.
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        Utils.dismissProgressDialog(activity);
                       NeverSkipSchoolPreferences.setTTReloadFlag("Y");
                        activity.onBackPressed();
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        com.beltero.model.error.Error errorResponse =
                                gson.fromJson(response, com.beltero.model.error.Error.class);
                        if (errorResponse.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, errorResponse.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        // Here N is treated like success, unlike the load request where N only
                        // closes the dialog. In this branch the dialog is dismissed after
                        // onBackPressed.
                        NeverSkipSchoolPreferences.setTTReloadFlag("Y");
                        activity.onBackPressed();
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body keeps the screen open and shows the server error toast, and no
                    // reload flag is set.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    private JSONObject prepareSaveLeaveTeachersData(String percentage,JSONArray jsonArr) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "saveTeacherAttendance");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("sel_dat", activity.date);
            // The JSONArray is nested as a real JSON array value, while per_arr on the next lines
            // is sent as a plain string value.
            jsonObject.put("tec_arr", jsonArr);
            // abs_typ takes the activity's tabSelectionID, so the absence type follows whichever
            // tab is selected at the moment save is called.
            jsonObject.put("abs_typ", activity.tabSelectionID);
            jsonObject.put("per_arr", percentage);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
