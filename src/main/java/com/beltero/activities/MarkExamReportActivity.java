/*
 * Runs an exam-reports screen with a slide-out left drawer of school menus and a column of
 * coloured menu rows. onCreate reads the school extras, wires the views, toolbar and drawer, fills
 * the drawer from a menu that Gson parses out of preferences, and then asks the helper for the
 * mark menu list. loadMenuList is the public entry point that turns a list of menu data into
 * tappable rows. Drawer taps switch on a two-letter menu code, open the matching screen through
 * Navigator and finish this one. Row taps open one of three entry screens and keep this screen
 * open.
 */
package com.beltero.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.beltero.helpers.MarkExamReportActivityHelper;
import com.beltero.imagecaching.MenorImageView;
import com.beltero.model.homestatus.HomeStatusList;
import com.beltero.model.homestatus.HomeStatusListData;
import com.beltero.model.homestatus.HomeStatusListMenuData;
import com.beltero.model.markdashboard.MenuListData;
import com.beltero.utils.Navigator;
import com.beltero.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class MarkExamReportActivity extends AppCompatActivity {

    /**
     * Filled by the ButterKnife.bind call in onCreate, so it is usable only after that call.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    private ListView mDrawerListListView;
    private DrawerListAdapter madapter;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private MenorImageView schoolImageIV;
    public String notifyFlag = "";

    public String schoolId;
    private String schoolName;
    private MarkExamReportActivityHelper helper;
    public HashMap<String, Integer> map;
    private LinearLayout mLinearListView;
    /**
     * socketUrl is read from the stored home menu and passed only to the transport screen;
     * startMonth is passed to the classroom-notice and live-class screens.
     */
    private String socketUrl, startMonth;
    private String showSchListFlag;

    /*
     * OnItemClickListener for parent ListView
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The cast assumes the drawer adapter holds HomeStatusListData items.
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String men_code = homeStatusListData.getMen_code();
            String feeFlag = "";
            String classId = null, sectionId = null;
            //Fee flag for the fee menu
            if (men_code.equals("FA")) {
                // For the fee menu, the first men_dat entry's value is the fee flag that the "FA"
                // case below stores.
                HomeStatusListMenuData homeStatusListMenuData = homeStatusListData.getMen_dat().get(0);
                feeFlag = homeStatusListMenuData.getData_value();
            }

            if (men_code.equals("LC")) {
                // Live class needs at least two men_dat entries: index 0 is the class id and index
                // 1 is the section id. For example, entries with values "7" and "B" send classId
                // "7" and sectionId "B" to startLiveclassActivity. A list with fewer entries
                // throws IndexOutOfBoundsException.
                HomeStatusListMenuData homeStatusListMenuData1 = homeStatusListData.getMen_dat().get(0);
                classId = homeStatusListMenuData1.getData_value();

                HomeStatusListMenuData homeStatusListMenuData2 = homeStatusListData.getMen_dat().get(1);
                sectionId = homeStatusListMenuData2.getData_value();
            }

            if (men_code.equals("LB")) {
                // Content library and evaluation both take the class id from the first men_dat
                // entry only.
                HomeStatusListMenuData homeStatusListMenuData = homeStatusListData.getMen_dat().get(0);
                classId = homeStatusListMenuData.getData_value();
            }

            if (men_code.equals("EV")) {
                HomeStatusListMenuData homeStatusListMenuData = homeStatusListData.getMen_dat().get(0);
                classId = homeStatusListMenuData.getData_value();
            }

            // Each case opens its target and then calls finish(), so back from the new screen does
            // not return here. "SL" only finishes. A code matched by no case does nothing, and the
            // drawer stays as it is.
            switch (men_code) {
                case "TT": {
                    Navigator.startTimetableActivity(MarkExamReportActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                }
                break;
                case "EV": {
                    Navigator.startAgg_EvaluationClass(MarkExamReportActivity.this, schoolId, classId);
                    finish();
                }
                break;
                case "ME": {
                    Navigator.startMarkEntryActivity(MarkExamReportActivity.this, schoolId, schoolName);
                    finish();
                }
                break;
                case "CD": {
                    Navigator.startContactDirectoryActivity(MarkExamReportActivity.this, schoolId, schoolName);
                    finish();
                }
                break;
                case "TP": {
                    Navigator.startTransportActivity(MarkExamReportActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                }
                break;

                case "CR": {
                    Navigator.startClassRoomNoticesActivity(MarkExamReportActivity.this, schoolId, schoolName, startMonth);
                    finish();
                }
                break;
                case "SS": {
                    Navigator.startSchoolStrengthActivity(MarkExamReportActivity.this, schoolId);
                    finish();
                }
                break;
                case "AT": {
                    Navigator.startAttendanceActivity(MarkExamReportActivity.this, schoolId);
                    finish();
                }
                break;
                case "AS": {
                    Navigator.startAgg_AssignClass(MarkExamReportActivity.this, schoolId, classId);
                    finish();
                }
                break;
                case "FA": {

                    // The flag is written only while the stored status is "0", so a value saved
                    // earlier is not replaced by a later tap.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeFlag);
                    }

                    Navigator.startFeeActivity(MarkExamReportActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                }
                break;
                case "NT": {
                    Navigator.startNotificationActivity(MarkExamReportActivity.this, schoolId);
                    finish();
                }
                break;
                case "LN": {
                    Navigator.startLoungeActivity(MarkExamReportActivity.this, schoolId, schoolName);
                    finish();
                }
                break;
                case "DN": {
                    Navigator.startDailyNoticesActivity(MarkExamReportActivity.this, schoolId, schoolName);
                    finish();
                }
                break;
                case "CL": {
                    Navigator.startCalendarActivity(MarkExamReportActivity.this, schoolId, schoolName);
                    finish();
                }
                break;
                case "SL": {

                    finish();
                }
                break;
                case "AD": {
                    Navigator.startAdmissionActivity(MarkExamReportActivity.this, schoolId);
                    finish();
                }
                break;
                case "FB": {
                    Navigator.startFeedbackActivity(MarkExamReportActivity.this, schoolId);
                    finish();
                }
                break;
                case "LB": {
                    Navigator.startAgg_ContentLibrary(MarkExamReportActivity.this, schoolId, classId);
                    finish();
                }
                break;
                case "FY": {
                    Navigator.startAgg_fee(MarkExamReportActivity.this, schoolId, classId);
                    finish();
                }
                break;

                case "LC": {
                    Navigator.startLiveclassActivity(MarkExamReportActivity.this, schoolId, schoolName, startMonth, classId, sectionId);
                    finish();
                }
                break;

                case "DR": {
                    Navigator.startDocumentActivity(MarkExamReportActivity.this, schoolId);
                    finish();
                }
                break;

            }
        }
    };


    /**
     * The order matters. ButterKnife.bind must come before clickListeners, which uses
     * messageBackArrowBtn. getIntentValues must come before setUpLeftMenu, which passes schoolId
     * to the adapter. initViews must come before the drawer and menu setup, which use the views it
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_examreport);
        ButterKnife.bind(this);
        helper = new MarkExamReportActivityHelper(this);

        getIntentValues();//get intent values
        initViews(); //initialise views
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        //init API call for Dash board data loading
        loadDashBoardData();
    }

    /**
     * When offline, only an alert is shown and no request is made, so no rows are added.
     */
    private void loadDashBoardData() {
        if (Utils.isNetworkAvailable(this)) {
            // The progress dialog is opened here, before the helper request is made.
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestMarkMenuListData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    private void initViews() {
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
    }

    /**
     * ActionBarDrawerToggle gets a null toolbar, so it serves here only as the drawer listener.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null,
                R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(MarkExamReportActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shifts the content by the open part of the drawer so the two slide together. For
                // example, a 300 px drawer at offset 0.5 moves the content 150 px to the right.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };

        // Set the drawer toggle as the DrawerListener
        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the dimming behind the open drawer almost invisible.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void setUpLeftMenu() {
        //load left slider default menu
        HomeStatusList homeStatusList = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        // This replaces the school name taken from the intent extras with the name in the stored
        // menu, and the drawer title uses it.
        schoolName = homeStatusList.getRes_data().getSch_name();
        ((TextView) findViewById(R.id.school_name_BarTitle)).setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDatas) {

        // The adapter receives the map field and the schoolId read from the intent.
        madapter = new DrawerListAdapter(this, homeStatusListDatas, map, schoolId);
        mDrawerListListView.setAdapter(madapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }


    private void clickListeners() {
        backArrowPressed();
    }


    /**
     * The toolbar's back-arrow button toggles the drawer open or closed; it does not close the
     * screen.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }

            }
        });
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden so that only the custom title TextView is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView titleTV = toolbar.findViewById(R.id.messageListToolBarTitle);
        titleTV.setText("EXAM - REPORTS");
    }

    private void getIntentValues() {
        // The keys "school_id", "school_name" and "notify_flag" must match the extras put by the
        // screen that starts this one.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        notifyFlag = getIntent().getExtras().getString("notify_flag");
    }


    /**
     * Adds one inflated row to dashboardLL for each entry whose enable_stat is "E"; all other
     * entries are skipped. Rows are appended to whatever the layout already holds, in list order.
     */
    public void loadMenuList(ArrayList<MenuListData> menuList) {

        mLinearListView = findViewById(R.id.dashboardLL);
        for (int i = 0; i < menuList.size(); i++) {
            if (menuList.get(i).getEnable_stat().equals("E")) {
                View view = null;
                LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.markexam_menu_row, null);

                RelativeLayout rowRL = view.findViewById(R.id.menuRL);
                TextView menuNameTV = view.findViewById(R.id.menuNameTV);
                ImageView nextPageArrow = view.findViewById(R.id.nextPageArrow);
                // Sets the next-page arrow image on every row.
                nextPageArrow.setBackgroundResource(R.mipmap.arw_lt_nxt);
                LinearLayout scrollLL = view.findViewById(R.id.scrollLL);

                String childListingName = menuList.get(i).getMenu_name();
                String color = menuList.get(i).getClr_code();
                // menucode is captured by the click listener below and decides which entry screen
                // the row opens.
                String menucode = menuList.get(i).getCode();
                menuNameTV.setText(childListingName);

                // mutate() stops the colour change from spreading to other drawables loaded from
                // the same resource, and getCurrent() picks the active layer if the background is
                // a state drawable. The cast requires that layer to be a GradientDrawable.
                GradientDrawable gradientDrawable = (GradientDrawable) rowRL.getBackground().mutate().getCurrent();
                gradientDrawable.setCornerRadius(60);
                // clr_code is stored without the leading '#', so "FF8800" becomes "#FF8800". A
                // value that parseColor cannot read throws IllegalArgumentException.
                gradientDrawable.setColor(Color.parseColor("#" + color));

                rowRL.setBackground(gradientDrawable);

                rowRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Codes other than "MRK", "ATT" and "COS" give a row that does nothing
                        // when tapped.
                        if (menucode.equals("MRK")) {
                            AddMarkEntryActivity();
                        } else if (menucode.equals("ATT")) {
                            AddAttendanceEnrty();
                        } else if (menucode.equals("COS")) {
                            AddCoscholasticEnrty();
                        }
                    }
                });
                mLinearListView.addView(view);
            }
        }
    }


    /**
     * Unlike the drawer actions, this does not call finish(), so back returns to this screen. Only
     * school_id is passed.
     */
    public void AddMarkEntryActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MarkEntryActivity.class);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);
    }

    /**
     * Opens attendance entry, passing only school_id and keeping this screen on the back stack.
     */
    public void AddAttendanceEnrty() {
        Intent intent = new Intent();
        intent.setClass(this, MarkEntryAttendanceActivity.class);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);
    }

    /**
     * Opens co-scholastic entry, passing only school_id and keeping this screen on the back stack.
     */
    public void AddCoscholasticEnrty() {
        Intent intent = new Intent();
        intent.setClass(this, MarkEntryCoScholasticActivity.class);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);
    }
}
