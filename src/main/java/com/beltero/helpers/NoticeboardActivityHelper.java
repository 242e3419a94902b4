/*
 * Fetches one school's home status from the web service and fills the NoticeboardActivity's drawer
 * list with the menu items it returns. requestHomeStatusData builds its JSON body with
 * prepareHomeStatusRequest and posts it. On a reply with status "S", it copies the school data
 * onto the activity and into preferences, then passes the menu list to setupHomeStatusListViews,
 * which installs the adapter and the click listener. The listener maps the tapped item's menu code
 * to a Navigator screen and finishes the activity. The helper reads and writes public fields of
 * the activity, so schoolId must be set before a request is made.
 */
package com.beltero.helpers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.NoticeboardActivity;
import com.beltero.adapter.DrawerListAdapter;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.error.Error;
import com.beltero.model.homestatus.HomeStatusList;
import com.beltero.model.homestatus.HomeStatusListData;
import com.beltero.model.homestatus.HomeStatusListMenuData;
import com.beltero.utils.Navigator;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NoticeboardActivityHelper Class is responsible to get all the views of the noticeboard screen , setup list view with data and call webservice to get data and bind it

 */
public class NoticeboardActivityHelper {

    /**
     * Log tag under which the raw reply text of each parsed response is written.
     */
    private static final String TAG = "API_HOMESTATUS";
    /**
     * Replaced by a new adapter each time a successful reply is bound.
     */
    private DrawerListAdapter adapter;
    /**
     * Kept as the concrete type because the callbacks read and write the activity's public fields,
     * such as schoolId, schoolName, startMonth and socketUrl.
     */
    public NoticeboardActivity activity;

    /**
     * Instantiates a new notice board activity helper.
     *
     * @param activity the activity
     */
    public NoticeboardActivityHelper(Activity activity) {
        // Passing any Activity that is not a NoticeboardActivity fails here with a
        // ClassCastException.
        this.activity = (NoticeboardActivity) activity;
    }

    /**
     * This method is used to request for online home status data using the WebService API
     */
    public void requestHomeStatusData() {
        RequestParams params = new RequestParams();
        // The whole request JSON travels as the string value of a single form field named "data".
        params.put("data", prepareHomeStatusRequest().toString());
        System.out.println(params);

        // Views are updated only inside the response callbacks below, never in this method itself.
        AbstractWebServiceClient.post("https://api.school-portal.example/api/mapp7.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                /*
                 * make the progress dialog gone if any error occurs and show error messagee
				 */
                Utils.dismissProgressDialog(activity);
                // Network state is checked when the failure arrives, to choose between the network
                // message and the generic server message.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null body skips parsing and falls through to the server-error toast.
                if (responseString != null) {
                    Gson gson = new Gson();
                    // The reply is parsed first into the base bean just to read res_stat. It is
                    // then parsed again into the type that matches that status.
                    BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
                    // The progress dialog is dismissed for every parsed reply before branching on
                    // the status.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        //If Success Response  Code
                        HomeStatusList homeStatusList = gson.fromJson(responseString, HomeStatusList.class);
                        // The raw reply text is saved in preferences as the home menu.
                        NeverSkipSchoolPreferences.setHomeMenu(responseString.toString());
                        activity.schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
                        activity.startMonth = homeStatusList.getRes_data().getStart_month();
                        activity.schoolName = homeStatusList.getRes_data().getSch_name();
                        TextView messageListToolBarTitle = activity.findViewById(R.id.messageListToolBarTitle);
                        activity.socketUrl = homeStatusList.getRes_data().getSocket_url();
                        // comp_accflag is kept on the activity and also stored as the SMS flag
                        // status.
                        activity.checkbox_Flag = homeStatusList.getRes_data().getComp_accflag();
                        NeverSkipSchoolPreferences.setSmsFlagStatus(activity.checkbox_Flag);
                        messageListToolBarTitle.setText(activity.schoolName);
                        // Binding happens last, after the activity fields the adapter and listener
                        // may read have been set.
                        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        //If Error Response  Code
                        Error error = gson.fromJson(responseString, Error.class);
                        // An error reply with a null err_desc shows nothing to the user.
                        if (null != error.getRes_data().getErr_desc()) {
                            //If errorDesc not empty Show this description as a toast
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        // Status "N" only dismisses the dialog, leaving the current list in place.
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
     * Shared listener that setupHomeStatusListViews attaches each time a new adapter is installed.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            HomeStatusListData homeStatusListData;
            // The item is read back from the list view at the tapped position, so it comes from
            // the adapter currently installed.
            homeStatusListData = (HomeStatusListData) activity.mDrawerListListView.getItemAtPosition(i);
            String menu_code = homeStatusListData.getMen_code();
            // For "FA" the first men_dat entry holds the fee name; every other code gets an empty
            // string. For example, an FA item whose first entry is "Term 1" gives feeName "Term
            // 1".
            String feeName = menu_code.equals("FA") ? homeStatusListData.getMen_dat().get(0).getData_value() : "";
            String liveClassUrl = null;
            String liveClassUid = null;
            // An "LC" item must carry at least two men_dat entries: index 0 is used as the URL and
            // index 1 as the UID. With fewer entries, get(1) throws IndexOutOfBoundsException.
            if (menu_code.equals("LC")) {
                liveClassUrl = homeStatusListData.getMen_dat().get(0).getData_value();
                liveClassUid = homeStatusListData.getMen_dat().get(1).getData_value();
            }
            String content_name = null;
            // "LB" passes its first men_dat value on as the content name.
            if (menu_code.equals("LB"))
                content_name = homeStatusListData.getMen_dat().get(0).getData_value();

            String class_id = null;
            // "EV" passes its first men_dat value on as the class id.
            if (menu_code.equals("EV"))
                class_id = homeStatusListData.getMen_dat().get(0).getData_value();

            // Each matched code starts its screen and then finishes this activity. A code with no
            // case does nothing, and the noticeboard stays open.
            switch (menu_code) {


                case "AD":
                    Navigator.startAdmissionActivity(activity, activity.schoolId);
                    activity.finish();
                    break;

                case "CD":
                    Navigator.startContactDirectoryActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(activity, activity.schoolId, class_id);
                    activity.finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth);
                    activity.finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                case "FA":


                    // The fee flag is overwritten with feeName only while it still reads "0". For
                    // example, stored "0" and feeName "Term 1" leaves "Term 1"; any other stored
                    // value is kept.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")){
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeName);
                    }
                    Navigator.startFeeActivity(activity, activity.schoolId, activity.schoolName, activity.showSchListFlag);
                    activity.finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(activity, activity.schoolId, activity.schoolName, activity.showSchListFlag);
                    activity.finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;

                case "TP":
                    Navigator.startTransportActivity(activity, activity.schoolId, activity.schoolName, activity.socketUrl);
                    activity.finish();
                    break;

                case "DR":
                    Navigator.startDocumentActivity(activity, activity.schoolId);
                    activity.finish();
                    break;

                case "AS":
                    // No class id is passed for assignments, unlike "EV".
                    Navigator.startAgg_AssignClass(activity, activity.schoolId, null);
                    activity.finish();
                    break;

                case "FY":
                    Navigator.startAgg_fee(activity, activity.schoolId, null);
                    activity.finish();
                    break;

                case "LC":
                    Navigator.startLiveclassActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth, liveClassUrl, liveClassUid);
                    activity.finish();
                    break;

                case "AT":
                    Navigator.startAttendanceActivity(activity, activity.schoolId);
                    activity.finish();
                    break;

                case "ME":
                    Navigator.startMarkEntryActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;

                case "LB":
                    Navigator.startAgg_ContentLibrary(activity, activity.schoolId, content_name);
                    activity.finish();
                    break;

                // "SL" starts nothing and only closes the noticeboard.
                case "SL":
                    activity.finish();
                    break;

            }
        }

    };

    /**
     * This method is used to prepare the request with all its request parameters to fetch home status data
     */
    private JSONObject prepareHomeStatusRequest() {
        // Keys are added in order, so a JSONException leaves an object holding only the keys put
        // before the failure. That partial object is still returned and sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getHomeStatus_v8");
            jsonObject.put("version_id", "108");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            // schoolId is read from the activity when the request is built, not when the helper is
            // created.
            jsonObject.put("sch_id", activity.schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * This method is used to display list view with data from webservice
     *
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDatas) {
        // The adapter also receives the activity's map and schoolId alongside the menu list.
        adapter = new DrawerListAdapter(activity, homeStatusListDatas, activity.map, activity.schoolId);
        activity.mDrawerListListView.setAdapter(adapter);
        // The click listener is attached after the adapter, so item clicks always resolve against
        // the list just bound.
        activity.mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

}
