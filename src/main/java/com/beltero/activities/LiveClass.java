/*
 * Shows a web page in an in-app WebView and a slide-out drawer menu for moving to other school
 * screens. onCreate reads the school id, url and UID from the intent extras and joins them into
 * the page address. It binds and looks up the views, wires the buttons, configures the WebView and
 * loads that address. It then builds the drawer from the home-menu JSON saved in preferences. A
 * drawer item click picks a target screen by its menu code, starts it through Navigator and
 * finishes this activity. Pressing back asks for confirmation before closing.
 */
package com.beltero.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.beltero.constants.ViewConstants;
import com.beltero.helpers.DataStorage;
import com.beltero.imagecaching.MenorImageView;
import com.beltero.model.homestatus.HomeStatusList;
import com.beltero.model.homestatus.HomeStatusListData;
import com.beltero.model.homestatus.HomeStatusListMenuData;
import com.beltero.utils.Navigator;
import com.beltero.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class LiveClass extends AppCompatActivity {

  /**
   * Full page address built in getIntentValues; string concatenation turns a missing extra into
   * the text "null" inside it.
   */
  String uri;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.opwebview)
    WebView opwebview;
    public WebView webview;
    @BindView(R.id.closeButton)
    Button closeButton;

    private TextView mTitle;
    private MenorImageView schoolImageIV;
    private TextView mTitleTextView;
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerListAdapter adapter;
    public HashMap<String, Integer> map;
    public String schoolId;
    public String UID,url;
    private String mLoadUrl;
    private String mVno;
    private String schoolName, startMonth, showSchListFlag;
    /**
     * Filled from the stored home menu in setUpLeftMenu and passed on only when the transport
     * ("TP") item is chosen.
     */
    public String socketUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_class);
        // Must come after setContentView and before clickListeners, because closeButton and
        // messageBackArrowBtn are only assigned by this binding.
        ButterKnife.bind(this);
        // Must run before loadUrl below, since it is what builds uri.
        getIntentValues();
        initViews();
        clickListeners();

        setUpToolbar();

        opwebview.setFocusable(true);
        opwebview.setFocusableInTouchMode(true);
        // JavaScript and DOM storage are switched on so the loaded page can run as a script-driven
        // web app; LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        opwebview.getSettings().setJavaScriptEnabled(true);
        opwebview.getSettings().setPluginState(WebSettings.PluginState.ON);

        opwebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        opwebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        opwebview.getSettings().setDomStorageEnabled(true);
        opwebview.getSettings().setDatabaseEnabled(true);
        opwebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        opwebview.getSettings().setDomStorageEnabled(true);
        opwebview.setVerticalScrollBarEnabled(true);
        opwebview.loadUrl(uri);
        opwebview.requestFocus();
        opwebview.getSettings().setDefaultTextEncodingName("utf-8");
        opwebview.setWebViewClient(new WebViewClient() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only pages under the in-app prefix, over http or https, stay in this WebView;
                // returning false lets the WebView carry on with the load itself.
                if (url.startsWith("https://app.example/exapp/#/") || url.startsWith("http://app.example/exapp/#/")) {
                   view.loadUrl(url);



                    return false;
                } else {
                    // Links outside the in-app pages open in an external app
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app opens this link, so the page stays as it is.
                    }
                    // Returning true tells the WebView not to load the link itself, whether or not
                    // an external app was found.
                    return true;
                }
            }
        });
        opwebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
            }
        });

        // Both calls use views found in initViews, so they must come after it.
        setUpSlideMenu();
        setUpLeftMenu();

    }

    private void setUpLeftMenu() {
        // Expects a home menu to have been saved in preferences with res_data present; without it
        // the next line fails.
        HomeStatusList homeStatusList = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName = homeStatusList.getRes_data().getSch_name();
        ((TextView) (findViewById(R.id.school_name_BarTitle))).setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> data) {

        // The adapter gets the school id and the map field as they stand, alongside the menu
        // items.
        adapter = new DrawerListAdapter(this, data, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

    }
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeStatusListData parentItem = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);

            // Only feeid starts as an empty string; the other extracted values stay null unless
            // their own menu code matches below.
            String feeid = "";
            String liveClassUrl = null, liveClassUid = null;
            String lib_id = null, eventId = null;
            String men_code = parentItem.getMen_code();
            if (men_code.equals("FA")) {
                // Menu data is read by position, so an "FA", "LB" or "EV" item needs at least one
                // data entry.
                feeid = parentItem.getMen_dat().get(0).getData_value();
            }
            if (men_code.equals("LC")) {
                // An "LC" item needs at least two entries, for example [page url, uid], which
                // become the next live class screen's url and UID.
                liveClassUrl = parentItem.getMen_dat().get(0).getData_value();
                liveClassUid = parentItem.getMen_dat().get(1).getData_value();
            }
            if (men_code.equals("LB")) {
                lib_id = parentItem.getMen_dat().get(0).getData_value();
            }
            if (men_code.equals("EV")) {
                eventId = parentItem.getMen_dat().get(0).getData_value();
            }
            switch (men_code) {
                case "ME":
                    Navigator.startMarkEntryActivity(LiveClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "FA":
                    // The fee id is stored only while the flag is "0". The first "FA" click after
                    // the flag is reset records its id, and later clicks leave it unchanged.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeid);
                    }
                    Navigator.startFeeActivity(LiveClass.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(LiveClass.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "LC":
                    // Picking live class again starts a fresh instance with the item's own url and
                    // UID and finishes this one.
                    Navigator.startLiveclassActivity(LiveClass.this, schoolId, schoolName, startMonth, liveClassUrl, liveClassUid);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(LiveClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(LiveClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(LiveClass.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(LiveClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(LiveClass.this, schoolId);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(LiveClass.this, schoolId, lib_id);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(LiveClass.this, schoolId);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(LiveClass.this, schoolId);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(LiveClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(LiveClass.this, schoolId, lib_id);
                    finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(LiveClass.this, schoolId);
                    finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(LiveClass.this, schoolId, eventId);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(LiveClass.this, schoolId);
                    finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(LiveClass.this, schoolId, liveClassUrl);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(LiveClass.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                // "SL" only finishes this activity without starting another screen.
                case "SL":
                    finish();
                    break;
                // Unknown codes are ignored and the drawer stays as it is.
                default:
                    break;
            }
        }
    };

    private void setUpSlideMenu() {

        // Passing null for the toolbar means this toggle only listens to drawer events. The two
        // string ids are its open and close descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides any open keyboard so it does not cover the drawer list.
                Utils.hideKeyboard(LiveClass.this);

            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // slideOffset runs from 0 (closed) to 1 (open), so multiplying by the drawer width
                // gives pixels. For example, 0.5 × 600 shifts the content 300 px so it moves along
                // with the drawer.
                slideOffset = slideOffset * drawerView.getWidth();
                mContentFrameLayout.setX(slideOffset);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(toggle);
        // Makes sure the screen starts with the drawer closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 leaves the scrim almost transparent, so the content is not
        // visibly dimmed while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void initViews() {
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
    }

    private void clickListeners() {


        backArrowPressed();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The back-arrow button acts as a drawer toggle rather than closing the screen;
               // only closeButton and a confirmed back press finish the activity.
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
        // The action bar is non-null here because setSupportActionBar was just given the toolbar;
        // the toolbar's own title view is used instead of the built-in title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText("Live Class");

    }
    @Override
    public void onBackPressed() {
        // Back never closes the page directly: Ok finishes the activity, and CANCEL only dismisses
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog_Alert);
        builder.setMessage("Are you sure want to close page?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton only returns the button once the dialog has been shown, so this colouring has
        // to follow show().
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(Color.RED);
    }
    private void getIntentValues() {
        // Resets the sequence code held in the shared DataStorage instance to its default each
        // time this screen opens.
        DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
        // Requires the launching intent to carry an extras bundle; a missing bundle fails here.
        schoolId = getIntent().getExtras().getString("school_id");
        url = getIntent().getExtras().getString("url");
        UID = getIntent().getExtras().getString("UID");
        uri = url + "?uid=" + UID + "&schid=" + schoolId;
    }
}
