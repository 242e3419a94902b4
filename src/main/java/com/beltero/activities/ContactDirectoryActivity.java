/*
 * Shows a screen that loads a school's contact directory and carries a slide-out menu for moving
 * to the app's other screens. onCreate reads the school details from the launching intent, binds
 * views, then asks ContactDirectoryHelper for the contact data behind a progress dialog, or shows
 * an offline alert instead. The drawer is built from a home-menu JSON string kept in
 * NeverSkipSchoolPreferences, and tapping an entry launches the matching screen through Navigator
 * and finishes this activity. The back-arrow button opens and closes the drawer, and the content
 * frame slides sideways as the drawer moves.
 */
package com.beltero.activities;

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
import com.beltero.helpers.ContactDirectoryHelper;
import com.beltero.helpers.FeedbackHelper;
import com.beltero.imagecaching.MenorImageView;
import com.beltero.model.contact.ContactDirectoryListData;
import com.beltero.model.homestatus.HomeStatusList;
import com.beltero.model.homestatus.HomeStatusListData;
import com.beltero.utils.Navigator;
import com.beltero.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactDirectoryActivity extends AppCompatActivity {
    /**
     * Read from the "school_id" extra and passed to every Navigator call in the menu listener.
     */
    public String schoolId;
    /**
     * Starts as the "socket_url" extra, but setUpLeftMenu replaces it with the menu's socket URL,
     * so the TP entry uses the menu value.
     */
    public String socketUrl;
    public LinearLayout noInformation;
    public ListView contactListView;
    private String schoolName;
    private String startMonth;
    private MenorImageView schoolImageIV;
    private FrameLayout mContentFrameLayout;
    private ListView mDrawerListListView;
    private DrawerLayout mSlideMenuDrawerLayout;
    public ArrayList<ContactDirectoryListData> contactDirectoryListDataArrayList;
    public HashMap<String, Integer> map;
    private String showSchListFlag;
    private DrawerListAdapter adapter;
    private ContactDirectoryHelper helper;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    /**
     * Maps a drawer item's menu code to a destination screen; codes without a case do nothing and
     * leave this screen open.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast holds because setupHomeStatusListViews fills the drawer adapter with
            // HomeStatusListData items.
            HomeStatusListData itemAtPosition =
                    (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String men_code = itemAtPosition.getMen_code();
            String feeFlag = "";
            String liveClassUrl = null;
            String liveClassUid = null;
            String batch_name = null;

            // Item data is read before the switch. FA, LB and EV need at least one men_dat entry
            // and LC needs two. liveClassUrl is set only for LC and batch_name only for LB and EV, so
            // any other code that passes them passes null.
            if (men_code.equals("FA")) {
                feeFlag = itemAtPosition.getMen_dat().get(0).getData_value();

            }
            if (men_code.equals("LC")) {
                liveClassUrl = itemAtPosition.getMen_dat().get(0).getData_value();
                liveClassUid = itemAtPosition.getMen_dat().get(1).getData_value();
            }
            if (men_code.equals("LB")) {
                batch_name = itemAtPosition.getMen_dat().get(0).getData_value();
            }
            if (men_code.equals("EV")) {
                batch_name = itemAtPosition.getMen_dat().get(0).getData_value();
            }

            // Every matched case calls finish() after starting its screen, so this activity leaves
            // the back stack; "SL" only finishes, returning to whatever screen lies beneath.
            switch (men_code) {
                case "DN":
                    Navigator.startDailyNoticesActivity(ContactDirectoryActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "CR":
                    Navigator.startClassRoomNoticesActivity(ContactDirectoryActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "TT":
                    Navigator.startTimetableActivity(ContactDirectoryActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;

                case "TP":
                    Navigator.startTransportActivity(ContactDirectoryActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case "AD":
                    Navigator.startAdmissionActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "FB":
                    Navigator.startFeedbackActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;
                case "SL":

                    finish();
                    break;

                case "LC":
                    Navigator.startLiveclassActivity(ContactDirectoryActivity.this, schoolId, schoolName, startMonth, liveClassUrl, liveClassUid);
                    finish();
                    break;
                case "ME":
                    Navigator.startMarkEntryActivity(ContactDirectoryActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(ContactDirectoryActivity.this, schoolId, batch_name);
                    finish();
                    break;

                case "DR":
                    Navigator.startDocumentActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "LB":
                    Navigator.startAgg_ContentLibrary(ContactDirectoryActivity.this, schoolId, batch_name);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(ContactDirectoryActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(ContactDirectoryActivity.this, schoolId, batch_name);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(ContactDirectoryActivity.this, schoolId, liveClassUrl);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(ContactDirectoryActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(ContactDirectoryActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;
                case "FA":
                    // The stored fee flag is replaced only while it reads "0": stored "0" with
                    // item value "1" becomes "1", but a stored "1" is kept whatever the item says.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeFlag);
                    }
                    Navigator.startFeeActivity(ContactDirectoryActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_contact_directory);
        // Binding must come before clickListeners, which sets a listener on messageBackArrowBtn.
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        // Finds the views and creates the helper, so it must run before setUpListView,
        // setUpSlideMenu and setUpLeftMenu, which all use them.
        initViews();
        clickListeners();
        setUpListView();
        setUpSlideMenu();
        setUpLeftMenu();
    }

    private void setUpSlideMenu() {
        // No toolbar is passed, so the toggle draws no hamburger icon; opening is done by the
        // back-arrow button instead.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides any open soft keyboard so it does not cover the menu.
                Utils.hideKeyboard(ContactDirectoryActivity.this);
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shifts the content by the open fraction of the drawer width, e.g. offset 0.5 on
                // a 600 px drawer moves the content 300 px right, so the content travels with the
                // drawer.
                float moveFactor = slideOffset * drawerView.getWidth();
                mContentFrameLayout.setX(moveFactor);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Makes the screen start with the drawer closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // Alpha 1 out of 255 makes the scrim over the content almost fully transparent.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void setUpLeftMenu() {
        HomeStatusList homeStatusList;
        // The whole home menu, including logo, menu list and socket URL, comes from this one
        // stored JSON string parsed into HomeStatusList.
        String json = NeverSkipSchoolPreferences.getHomeMenu();
        Gson gson = new Gson();
        homeStatusList = gson.fromJson(json, HomeStatusList.class);
        String schoolImageUrl = homeStatusList.getRes_data().getSch_logo();
        schoolImageIV.setImageUrl(schoolImageUrl, false);
        TextView schoolNameTV = findViewById(R.id.school_name_BarTitle);
        schoolNameTV.setText(schoolName);
        ArrayList<HomeStatusListData> homeStatusListDataArrayList = homeStatusList.getRes_data().getMenu_list();
        setupHomeStatusListViews(homeStatusListDataArrayList);
        // Overwrites the intent's socket URL with the one from the stored menu.
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDataArrayList) {
        // The adapter also receives the map field and schoolId along with the menu items.
        adapter = new DrawerListAdapter(this, homeStatusListDataArrayList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {
        helper = new ContactDirectoryHelper(this);
        new FeedbackHelper(this);
        contactListView = findViewById(R.id.contactListView);
        noInformation = findViewById(R.id.No_information);
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);

    }

    private void setUpListView() {
        // Without a connection no request is made and the offline alert is all the user sees.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestContactDirectoryData();
        } else
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
    }

    private void getIntentValues() {
        // Requires the activity to be started with extras; a missing key leaves the matching field
        // null.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
        startMonth = getIntent().getExtras().getString("start_month");

    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // Hides the default title so the custom TextView in the toolbar shows the contacts label
        // alone.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        toolbarTitle.setText(getResources().getString(R.string.contacts));
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow toggles the drawer rather than leaving the screen; leaving goes
                // through onBackPressed.
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }
}
