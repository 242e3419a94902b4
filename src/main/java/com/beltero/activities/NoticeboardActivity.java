/*
 * Shows a school's noticeboard inside a slide-out drawer screen. onCreate runs in a fixed order:
 * it picks a layout by screen density, reads the school id from the launching intent, finds the
 * views, creates the helper and sets up the drawer. It then requests home status data and puts the
 * noticeboard fragment in place. If a stored push payload has the key NBSP, it also opens the
 * specific noticeboard screen for that message. Fragment callbacks stack comment, like and other
 * fragments over the content with back-stack entries, open the compose screen, and reload the
 * noticeboard after an OK result.
 */
package com.beltero.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.beltero.R;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ViewConstants;
import com.beltero.fragments.CommentFragment;
import com.beltero.fragments.LikeFragment;
import com.beltero.fragments.NoticeboardFragment;
import com.beltero.helpers.DataStorage;
import com.beltero.helpers.NoticeboardActivityHelper;
import com.beltero.imagecaching.MenorImageView;
import com.beltero.interfaces.AddFragmentListener;
import com.beltero.interfaces.OnAddPostClickListener;
import com.beltero.interfaces.OnCommentImageClickListener;
import com.beltero.interfaces.OnFragmentClosedListener;
import com.beltero.interfaces.OnLikeCountClickListener;
import com.beltero.interfaces.OnSlidingMenuClick;
import com.beltero.model.noticeboard.MessageList;
import com.beltero.model.pushnotify.PushNotiCommonData;
import com.beltero.utils.Utils;

import java.util.HashMap;

public class NoticeboardActivity extends FragmentActivity implements OnSlidingMenuClick,
        OnCommentImageClickListener, OnLikeCountClickListener, AddFragmentListener, OnAddPostClickListener,
        OnFragmentClosedListener {
    private Object context;
    private NoticeboardActivityHelper helper;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    public ListView mDrawerListListView;
    private NoticeboardFragment mNoticeboardFragment;
    private ImageView fragUser_menu_ImageView;
    private static final String RESET = "R";
    private static final String FIRST_TIME = "F";
    /**
     * Read from the launching intent and passed on to both the compose screen and the specific
     * noticeboard screen.
     */
    public String schoolId;
    public String checkbox_Flag;
    public String showSchListFlag;
    private SpecificNoticeBoardActivity specificNoticeBoardActivity;
    public HashMap<String,Integer> map;
    /**
     * Stays empty unless an NBSP push payload supplies a uid.
     */
    public  String uId = "";
    public MenorImageView schoolImageIV;
    public String socketUrl;
    public String startMonth;
    public String schoolName;
    public String feestatusFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews calls findViewById, and getIntentValues must run
        // before notificationRedirect so that schoolId is filled when it is passed on.
        checkScreenSizeAndSetView();
        getIntentValues();
        initViews();
        setUpSlideMenu();
        notificationRedirect();

    }

    private void notificationRedirect(){

        // Only a non-empty stored payload is parsed from JSON into PushNotiCommonData.
        if(!(NeverSkipSchoolPreferences.getPushNotifyData().equals("")) &&
                !(NeverSkipSchoolPreferences.getPushNotifyData().equals(null))){
            Gson gson = new Gson();
            PushNotiCommonData data =  gson.fromJson(NeverSkipSchoolPreferences.getPushNotifyData().toString(),
                    PushNotiCommonData.class);
            // The stored payload is cleared only in this branch, so a payload with any other key
            // stays stored after it is read.
            if(data.getPn_key().equals("NBSP")){
                uId = data.getUid().toString();
                // The list request and the fragment load run before the specific screen starts, so
                // the noticeboard sits beneath it when the user returns.
                invokeListViewData();
                loadInitialFragment();
                loadSpecificActiviity(data.getMsg_id());
                NeverSkipSchoolPreferences.setPushNotifyData("");


            } else {
                invokeListViewData();
                loadInitialFragment();
            }

        }else{
            invokeListViewData();
            loadInitialFragment();
        }

    }

    /**
     * To load specific noticeboard activity
     */
    private void loadSpecificActiviity(String sID) {
        // The message id travels under NB_ID and the school id under school_id.
        Intent snbaIntent = new Intent();
        snbaIntent.setClass(this, SpecificNoticeBoardActivity.class);
        snbaIntent.putExtra("NB_ID",sID);
        snbaIntent.putExtra("school_id",schoolId);

        startActivity(snbaIntent);
    }

    /**
     * To check the screen resolution and load views as per that  specification.
     */
    private void checkScreenSizeAndSetView() {

        // Densities at or above X_HIGH_LEVEL, or strictly between HIGH_LEVEL and X_HIGH_LEVEL, get
        // the full layout. Anything else, including a density exactly equal to HIGH_LEVEL, gets
        // the small layout.
        float screenDensity = Utils.getScreenDensity(this);
        if (screenDensity >= ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_notice_board);
        } else if (screenDensity > ViewConstants.HIGH_LEVEL
                && screenDensity < ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_notice_board);
        } else {
            setContentView(R.layout.small_activity_notice_board);
        }

    }

    private void setOnClickListeners() {
    }

    /**
     * To Load Initial Fragment
     */
    private void loadInitialFragment() {

        // After recreation the fragment manager may already hold the noticeboard fragment, so it
        // is reused rather than duplicated.
        mNoticeboardFragment = (NoticeboardFragment) getSupportFragmentManager().findFragmentById(
                R.id.dashboard_fragment_FrameLayout);
        if (mNoticeboardFragment != null) {
            // Activity already running
            if (mNoticeboardFragment.isAdded()) {
                // commitNow removes the fragment at once, so isAdded is false by the time
                // loadFragment checks it and the replace goes ahead.
                getSupportFragmentManager().beginTransaction().remove(mNoticeboardFragment)
                        .commitNow();
            }
        } else {
            // First time activity load
            mNoticeboardFragment = new NoticeboardFragment();
        }

        loadFragment(mNoticeboardFragment);
    }

    /**
     * To load fragment which is passed
     * @param fragment the fragment to show
     */
    public void loadFragment(Fragment fragment) {
        // Clear the back stack
        getSupportFragmentManager().popBackStack(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // A fragment that is already added is skipped. Otherwise replace swaps out whatever
        // currently fills the fragment frame.
        if (!fragment.isAdded()) {
            Log.e(getClass().getName(),
                    "Fragment loading" + fragment.getClass() + "");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dashboard_fragment_FrameLayout, fragment)
                    .commit();
        }
    }

    private void getIntentValues() {
       // Assumes the intent has extras, since getExtras is dereferenced directly. A missing key
       // leaves the field null.
       schoolId = getIntent().getExtras().getString("school_id");
       showSchListFlag = getIntent().getExtras().getString("schlist_flag");

    }

    private void initViews() {

        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);

        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        schoolImageIV = findViewById(R.id.schoolImageIV);
        // The helper must exist before invokeListViewData calls requestHomeStatusData.
        helper = new NoticeboardActivityHelper(this);
    }

    /**
     * To set up the slide menu
     */
    private void setUpSlideMenu() {
        // No toolbar is passed, so the toggle is used only as a drawer listener for the callbacks
        // below.
        ActionBarDrawerToggle aBarDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout,
                null, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                Utils.hideKeyboard(NoticeboardActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {


                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content moves in step with the drawer. For example, a 300 px drawer at
                // slideOffset 0.5 shifts the content 150 px right.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }


        };

        mSlideMenuDrawerLayout.addDrawerListener(aBarDrawerToggle);
        // Ensures the drawer starts closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the sliding
        // content is not dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    @Override
    public void onMenuClick() {
        // Toggles the drawer: it closes it if open and opens it otherwise.
        if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
            mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mSlideMenuDrawerLayout.openDrawer(Gravity.START);
        }
    }


    /**
     * To get the listed school data
     */
    private void invokeListViewData() {
        // When offline, only an alert is shown and no request is made. The callers still load the
        // fragment afterwards.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(
                    this, false,
                    getResources().getString(R.string.loading_message));
            helper.requestHomeStatusData();
        } else {
            Utils.showAlertDialog(
                    this, "Error",
                    "The internet connection appears to be offline");
        }
    }

    @Override
    public void onCommentImageClicked(MessageList msgListItem) {
        // Added over the content frame rather than replacing it, with a back-stack entry so Back
        // removes it. loadFragment's back-stack pop also clears it.
        getSupportFragmentManager().beginTransaction().add(R.id.dashboard_content_FrameLayout,
                CommentFragment.getInstance(msgListItem)).addToBackStack(null).commit();

    }

    @Override
    public void onLikeCountClicked(MessageList msgListItem) {
        // Stacked the same way as the comment fragment, over the content frame with its own
        // back-stack entry.
        getSupportFragmentManager().beginTransaction().add(R.id.dashboard_content_FrameLayout,
                LikeFragment.getInstance(msgListItem)).addToBackStack(null).commit();
    }

    @Override
    public void addFragment(Fragment frag) {
        // Unlike the comment and like fragments, this goes into the fragment frame on top of the
        // noticeboard. The isAdded check stops the same instance being added twice.
        if (!frag.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.dashboard_fragment_FrameLayout, frag)
                    .addToBackStack(null)
                    .commit();
        }
    }



    @Override
    public void onAddPostClicked() {
        // Empties the shared attachment and contact collections so the compose screen starts
        // without leftovers from an earlier post.
        DataStorage.getInstance().getAttachmentPathArrayList().clear();
        DataStorage.getInstance().getmContactCollection().clear();

        // Started with startActivity rather than startActivityForResult.
        Intent composeIntent = new Intent(this, ComposeActivity.class);
        composeIntent.putExtra("schoolId", schoolId);
        composeIntent.putExtra("checkflag", checkbox_Flag);
        System.out.println("Check_Flag" + checkbox_Flag);
        startActivity(composeIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A reload happens only when the result is OK, the request code is 0 and the noticeboard
        // fragment is visible at that moment.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {

                if (mNoticeboardFragment != null && mNoticeboardFragment.isVisible()) {

                    // Reload the noticeboard
                    mNoticeboardFragment.onReloadNB();

                }
            }
        }
    }

    @Override
    public void onCommentFragmentClosed(boolean load) {
        // mNoticeboardFragment is set by loadInitialFragment during onCreate, so after creation
        // this call reaches the current noticeboard fragment.
        mNoticeboardFragment.onCommentFragmentClosed(load);
    }
}
