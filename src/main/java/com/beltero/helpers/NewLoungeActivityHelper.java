/*
 * Requests the school's home status and, on success, fills NewLoungeActivity from res_data: logo,
 * start month, name, socket URL, account flag, toolbar title and drawer list. The raw reply is
 * also saved with NeverSkipSchoolPreferences.setHomeMenu, and the account flag with
 * setSmsFlagStatus. Drawer taps go through onParentItemClickListener, which maps each men_code to
 * a Navigator start call using values the success callback stored on the activity. The listener is
 * attached only inside that callback, so those values are set before any tap.
 */
package com.beltero.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beltero.R;
import com.beltero.activities.NewLoungeActivity;
import com.beltero.adapter.DrawerListAdapter;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.homestatus.HomeStatusList;
import com.beltero.model.homestatus.HomeStatusListData;
import com.beltero.utils.Navigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NewLoungeActivityHelper Class is responsible to get the home status of the lounge screen: the school's logo and
 * name, and the drawer menu, whose entries open their screens
 */
public class NewLoungeActivityHelper {

    public NewLoungeActivity activity;

    public NewLoungeActivityHelper(Activity activity) {
        this.activity = (NewLoungeActivity) activity;
    }

    /**
     * This method is used to request for online home status data using the WebService API
     */
    public void requestHomeStatusData() {
        // The home status is requested by its own API name, not one from ApiConstants, and the
        // JSON gets an extra version_id field.
        JSONObject jsonObject = AttendanceActivityHelper.prepareRequest("getHomeStatus_v8", activity.schoolId);
        try {
            // If put throws, the exception is only printed and the request still goes out without
            // version_id.
            jsonObject.put("version_id", "108");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request goes to its own fixed endpoint rather than to ApiConstants.BASE_URL.
        AttendanceActivityHelper.request(activity, "https://api.school-portal.example/api/mapp7.php", jsonObject,
                new AttendanceActivityHelper.SuccessListener() {
            @Override
            public void onSuccess(String responseString) {
                HomeStatusList homeStatusList = new Gson().fromJson(responseString, HomeStatusList.class);
                // The whole reply string is stored before any field is read from it.
                NeverSkipSchoolPreferences.setHomeMenu(responseString);
                activity.schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
                activity.startMonth = homeStatusList.getRes_data().getStart_month();
                activity.schoolName = homeStatusList.getRes_data().getSch_name();
                activity.socketUrl = homeStatusList.getRes_data().getSocket_url();
                // comp_accflag is kept on the activity and is also persisted as the SMS flag
                // status on the next line.
                activity.checkbox_Flag = homeStatusList.getRes_data().getComp_accflag();
                NeverSkipSchoolPreferences.setSmsFlagStatus(activity.checkbox_Flag);
                TextView messageListToolBarTitle = activity.findViewById(R.id.messageListToolBarTitle);
                messageListToolBarTitle.setText(activity.schoolName);
                activity.mDrawerListListView.setAdapter(new DrawerListAdapter(activity,
                        homeStatusList.getRes_data().getMenu_list(), activity.map, activity.schoolId));
                // Attached after the adapter is set, so taps read items of this reply's menu list.
                activity.mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
            }
        });
    }

    /**
     * Each entry starts its screen and then finishes this one. An entry whose screen this app does
     * not hold does nothing.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The tapped row's item is read back from the list view by position and cast, so the
            // adapter must hold HomeStatusListData items.
            HomeStatusListData homeStatusListData = (HomeStatusListData) activity.mDrawerListListView.getItemAtPosition(i);
            switch (homeStatusListData.getMen_code()) {
                case "DN":
                    Navigator.startDailyNoticesActivity(activity, activity.schoolId, activity.schoolName);
                    break;
                case "LN":
                    Navigator.startLoungeActivity(activity, activity.schoolId, activity.schoolName);
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(activity, activity.schoolId);
                    break;
                case "ME":
                    Navigator.startMarkEntryActivity(activity, activity.schoolId, activity.schoolName);
                    break;
                case "TT":
                    Navigator.startTimetableActivity(activity, activity.schoolId, activity.schoolName, activity.showSchListFlag);
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(activity, activity.schoolId, null);
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(activity, activity.schoolId, activity.schoolName);
                    break;
                case "DR":
                    Navigator.startDocumentActivity(activity, activity.schoolId);
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth);
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(activity, activity.schoolId);
                    break;
                case "TP":
                    Navigator.startTransportActivity(activity, activity.schoolId, activity.schoolName, activity.socketUrl);
                    break;
                case "CL":
                    Navigator.startCalendarActivity(activity, activity.schoolId, activity.schoolName);
                    break;
                case "LC":
                    // A live-class entry must carry at least two men_dat items, whose first and
                    // second data_value are passed in that order; with fewer items, get(1) throws
                    // IndexOutOfBoundsException.
                    Navigator.startLiveclassActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth,
                            homeStatusListData.getMen_dat().get(0).getData_value(),
                            homeStatusListData.getMen_dat().get(1).getData_value());
                    break;
                // SL starts nothing but, unlike the default case, falls through to finish(), so
                // tapping it closes this screen.
                case "SL":
                    break;
                default:
                    return;
            }
            // Reached by every matched case, so the started screen replaces this one, and pressing
            // back there does not return here.
            activity.finish();
        }
    };
}
