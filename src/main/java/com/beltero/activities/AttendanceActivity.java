/*
 * Shows a school's attendance screen. onCreate reads the school extras from the launching intent,
 * sets up the toolbar and the left drawer, and fetches attendance for today through
 * AttendanceActivityHelper, which is built with this activity. Choosing a date in
 * DocDatePickerFragment fetches that date, and onRestart fetches the last chosen date again. The
 * shared dateString field carries the chosen date to every fetch. loadClassData and
 * absentstudentList take fetched lists and open the class-switch dialog or the absent-student
 * screen. The drawer is built from a home-menu JSON kept in NeverSkipSchoolPreferences, and
 * tapping an entry starts another screen and finishes this one.
 */
package com.beltero.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.beltero.R;
import com.beltero.adapter.DrawerListAdapter;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.fragments.ClassSwitchFragment;
import com.beltero.fragments.DocDatePickerFragment;
import com.beltero.helpers.AttendanceActivityHelper;
import com.beltero.imagecaching.MenorImageView;
import com.beltero.model.attendance.AbsentAttendanceList;
import com.beltero.model.attendance.AttendanceClassListData;
import com.beltero.model.homestatus.HomeStatusList;
import com.beltero.model.homestatus.HomeStatusListData;
import com.beltero.utils.Navigator;
import com.beltero.utils.Utils;
import com.beltero.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * This instance acts as the date listener (setDate) and the class-switch listener, so both dialogs
 * report back here.
 */
@SuppressWarnings("all")
public class AttendanceActivity extends AppCompatActivity implements DocDatePickerFragment.DateSetListener, ClassSwitchFragment.SelectListener {

    private TextViewWithFont dateTV;
    private ListView mDrawerListListView;
    private MenorImageView schoolImageIV;
    private FrameLayout mContentFrameLayout;
    private AttendanceActivityHelper helper;
    private String schoolName;
    private TextView mTitle;
    private DrawerListAdapter adapter;
    private DrawerLayout mSlideMenuDrawerLayout;
    /**
     * schoolId comes from the intent extras and is forwarded to every screen started from here.
     * socketUrl is read from the home menu and is used only by the transport entry.
     */
    public String schoolId, clssecid, socketUrl;
    /**
     * Handed to DrawerListAdapter as it stands when the drawer is built.
     */
    public HashMap<String, Integer> map;
    /**
     * Replaced by loadClassData each time before the class-switch dialog is shown.
     */
    public ArrayList<AttendanceClassListData> classDataArrayList;
    public int classIndex = 0;
    public ImageView imagebtnadd;
    /**
     * Created once on the first loadClassData call and reused after that, so only one
     * ClassSwitchFragment instance ever exists.
     */
    private ClassSwitchFragment dialog;
    /**
     * smsstat is stored by loadClassData and forwarded as "sms_stat" by startStudentList.
     */
    public String classname, smsstat;
    /**
     * clssecName is recorded by openStudentlist so that absentstudentList can label the screen it
     * opens once the absent list arrives.
     */
    private String startMonth, showSchListFlag, clssecName;
    /**
     * Holds the chosen date in the form produced by Utils.getDateStringFromLongDate. It stays null
     * until setLatestData runs in onCreate. showDatePicker splits it on "-" into year, month and
     * day, and every attendance fetch sends it.
     */
    private String dateString = null;

    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.stu_title_header)
    LinearLayout stu_title_header;
    @BindView(R.id.student_absent_LL)
    LinearLayout student_absent_LL;
    @BindView(R.id.student_late_LL)
    LinearLayout student_late_LL;
    @BindView(R.id.staff_absent_LL)
    LinearLayout staff_absent_LL;
    @BindView(R.id.staff_late_LL)
    LinearLayout staff_late_LL;
    @BindView(R.id.stu_att_listView)
    ListView stu_att_listView;
    @BindView(R.id.stu_late_listView)
    ListView stu_late_listView;
    @BindView(R.id.staff_absent_listView)
    ListView staff_absent_listView;
    @BindView(R.id.staff_late_listView)
    ListView staff_late_listView;

    @Override
    protected void onCreate(Bundle savedInstance) {
        // The call order matters. bind fills messageBackArrowBtn before backArrowPressed uses it.
        // The helper must exist and initViews must find dateTV before setLatestData uses both.
        // setUpLeftMenu and setUpSlideMenu need the drawer views that initViews finds.
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_super_attendence);
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        clickListeners();
        initHelper();
        initViews();
        setLatestData();
        setUpLeftMenu();
        setUpSlideMenu();
    }

    private void setUpSlideMenu() {
        // The toolbar argument is null, so this toggle puts no drawer icon on the toolbar. The
        // drawer is opened by messageBackArrowBtn instead.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this,
                mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Any open soft keyboard is hidden as soon as the drawer finishes opening.
                Utils.hideKeyboard(AttendanceActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Move the content along with the opening drawer
                float moveFactor = (drawerView.getWidth() * slideOffset);
                // slideOffset runs from 0 (closed) to 1 (open). With a 300 px drawer half open the
                // content moves 150 px, and it returns to x = 0 when the drawer closes.
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        // The screen always starts with the drawer shut.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // The scrim is white with alpha 1 of 255, so the content beside the open drawer is almost
        // not dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void initViews() {
        dateTV = findViewById(R.id.date);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
        // Tapping the date text opens the picker, seeded with the current dateString.
        dateTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDatePicker();
            }
        });
        imagebtnadd = findViewById(R.id.imagebtnadd);
    }

    private void initHelper() {
        helper = new AttendanceActivityHelper(this);
    }

    private void showDatePicker() {
        int mYear = 0, mMonth = 0, mDay = 0;
        // A non-empty dateString is read as three dash-separated numbers in year, month, day
        // order, and each part is passed to the picker as parsed. An empty string falls back to
        // today's fields from Calendar.
        if (dateString.length() > 0) {
            if (dateString.length() > 0) {
                String[] date = dateString.split("-");
                mYear = Integer.parseInt(date[0]);
                mMonth = Integer.parseInt(date[1]);
                mDay = Integer.parseInt(date[2]);
            }
        } else {
            Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        }
        DocDatePickerFragment docDatePickerFragment = new DocDatePickerFragment();
        docDatePickerFragment.setListener(this);
        docDatePickerFragment.setdate(mYear, mMonth, mDay);
        // The framework fragment manager from getFragmentManager is used here, not the support
        // one.
        docDatePickerFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * Builds two strings from the same instant. The display form goes to dateTV, and the
     * getDateStringFromLongDate form is kept in dateString for requests and for showDatePicker.
     */
    private void setLatestData() {
        Calendar calendar = Calendar.getInstance();
        String dateStr = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        dateString = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        dateTV.setText(dateStr);
        // Without a network connection, no progress dialog is shown and no request is made. Only
        // an error alert appears.
        if (Utils.isNetworkAvailable(AttendanceActivity.this)) {
            Utils.showProgressDialog(AttendanceActivity.this, false, getResources().getString(R.string.loading_message));
            helper.getAttendanceData(dateString);
        } else {
            Utils.showAlertDialog(AttendanceActivity.this, "Error", "The internet connection appears to be offline");
        }
    }

    private void getIntentValues() {
        // getExtras() must return a bundle here. Any of the four keys that is absent reads as
        // null.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden so that only the custom mTitle text view shows in the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.attendance_activity_header));
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        // Acts as a drawer toggle rather than a back action. mSlideMenuDrawerLayout is assigned in
        // initViews after this listener is attached, which is before any click can happen.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    @Override
    public void onSelectCompleteListener() {

    }

    private void setUpLeftMenu() {
        Gson gson = new Gson();
        // The home menu is stored as JSON in preferences and parsed on every creation. Its school
        // name replaces the one taken from the intent, so later navigation passes the menu's name.
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName = homeStatusList.getRes_data().getSch_name();
        ((TextView) findViewById(R.id.school_name_BarTitle)).setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDataList) {
        // Each drawer row is a HomeStatusListData from the parsed menu list.
        adapter = new DrawerListAdapter(this, homeStatusListDataList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int groupPosition, long id) {
            // These start as empty or null and are filled only for the menu code that uses them.
            String feemob = "";
            String liveClassUrl = null;
            String liveClassUid = null;
            String link = null;
            String video = null;
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(groupPosition);
            String code = homeStatusListData.getMen_code();

            // FA, LB and EV read the first men_dat entry. LC reads the first two, so an LC entry
            // needs at least two data items.
            if (code.equals("FA")) {
                feemob = homeStatusListData.getMen_dat().get(0).getData_value();
            }

            if (code.equals("LC")) {
                liveClassUrl = homeStatusListData.getMen_dat().get(0).getData_value();
                liveClassUid = homeStatusListData.getMen_dat().get(1).getData_value();
            }
            if (code.equals("LB")) {
                link = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            if (code.equals("EV")) {
                video = homeStatusListData.getMen_dat().get(0).getData_value();
            }

            // Each listed code starts its screen and then finishes this activity. SL only finishes
            // it, and a code not listed here does nothing.
            switch (code) {
                case "TT":
                    Navigator.startTimetableActivity(AttendanceActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "AT":
                    // Restarts this same screen for the school and closes the current one.
                    Navigator.startAttendanceActivity(AttendanceActivity.this, schoolId);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(AttendanceActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(AttendanceActivity.this, schoolId);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(AttendanceActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FA":
                    // The stored fee flag is replaced with the menu's FA value only while it still
                    // reads "0". Any other stored value is kept.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feemob);
                    }
                    Navigator.startFeeActivity(AttendanceActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "ME":
                    Navigator.startMarkEntryActivity(AttendanceActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(AttendanceActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(AttendanceActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(AttendanceActivity.this, schoolId, link);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(AttendanceActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(AttendanceActivity.this, schoolId);
                    finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(AttendanceActivity.this, schoolId);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(AttendanceActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(AttendanceActivity.this, schoolId);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(AttendanceActivity.this, schoolId);
                    finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(AttendanceActivity.this, schoolId, liveClassUrl);
                    finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(AttendanceActivity.this, schoolId, video);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(AttendanceActivity.this, schoolId, video);
                    finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(AttendanceActivity.this, schoolId, schoolName, startMonth, liveClassUrl, liveClassUid);
                    finish();
                    break;
            }
        }
    };

    @Override
    public void setDate(Calendar calendar) {
        // Uses the same two formats as setLatestData. The label is updated even when the device is
        // offline, so the shown date can differ from the last data actually fetched.
        String dateStr = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        dateString = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        if (Utils.isNetworkAvailable(AttendanceActivity.this)) {
            Utils.showProgressDialog(AttendanceActivity.this, false, getResources().getString(R.string.loading_message));
            helper.getAttendanceData(dateString);
        } else {
            Utils.showAlertDialog(AttendanceActivity.this, "Error", "The internet connection appears to be offline");
        }
        dateTV.setText(dateStr);
    }

    public void loadClassData(ArrayList<AttendanceClassListData> response, String sms) {
        classDataArrayList = response;
        smsstat = sms;
        if (dialog == null) {
            dialog = new ClassSwitchFragment();
        }
        // The listener is set again on every call, then the dialog is shown with an empty tag.
        dialog.setListener(this);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches the last chosen date whenever the activity comes back from being stopped, for
        // example after a student-list screen started here is closed. This path has no network
        // check and no progress dialog.
        helper.getAttendanceData(dateString);
    }


    /**
     * Opens the per-class student list for the given class section and abs_flag. It forwards
     * smsstat from the last loadClassData call.
     */
    public void startStudentList(String classSecId, String classSecName, String abs_flag) {
        Intent intent = new Intent();
        intent.setClass(AttendanceActivity.this, AttendanceStudentListActivity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("sms_stat", smsstat);
        intent.putExtra("class_sec_id", classSecId);
        intent.putExtra("class_sec_name", classSecName);
        intent.putExtra("abs_flag", abs_flag);
        startActivity(intent);
    }

    public void openStudentlist(String classsecid, String name) {
        Calendar calendar = Calendar.getInstance();
        String dateStr = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        // dateString is normally already set by setLatestData in onCreate, so this branch leaves
        // the chosen date untouched.
        if (dateString.equals(null) || dateString.length() < 0) {
            dateString = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
            dateTV.setText(dateStr);
        }
        clssecName = name;
        if (Utils.isNetworkAvailable(AttendanceActivity.this)) {
            Utils.showProgressDialog(AttendanceActivity.this, false, getResources().getString(R.string.loading_message));
            // Fetches absent students for the chosen date and class section. absentstudentList
            // then opens the result screen using clssecName saved above.
            helper.getAttendanceAbsentData(dateString, classsecid);
        } else {
            Utils.showAlertDialog(AttendanceActivity.this, "Error", "The internet connection appears to be offline");
        }
    }

    public void absentstudentList(ArrayList<AbsentAttendanceList> mAbsStuList) {
        Intent intent = new Intent();
        intent.setClass(this, AbsentAttStudentListActivity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("class_sec_name", clssecName);
        // The list travels as a parcelable extra, so its elements must be Parcelable, which the
        // putParcelableArrayListExtra signature enforces.
        intent.putParcelableArrayListExtra("mAbsStuList", mAbsStuList);
        startActivity(intent);
    }
}
