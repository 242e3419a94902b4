/*
 * Hosts a screen with a slide-out drawer and a fragment container that shows the lounge fragment,
 * and sends clicks from notice board cells to comment and like fragments. onCreate runs its steps
 * in a fixed order: it picks the layout by screen density, reads the intent extras, builds the
 * views and helper, wires the drawer, and then requests the home data and loads the lounge
 * fragment. When a stored push payload has key "NBSP", it also opens the specific notice board
 * activity and clears the payload. mLoungeFragment is shared by result handling and comment-close
 * forwarding.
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
import com.beltero.fragments.LoungeFragment;
import com.beltero.helpers.NewLoungeActivityHelper;
import com.beltero.imagecaching.MenorImageView;
import com.beltero.interfaces.AddFragmentListener;
import com.beltero.interfaces.OnCommentImageClickListener;
import com.beltero.interfaces.OnFragmentClosedListener;
import com.beltero.interfaces.OnLikeCountClickListener;
import com.beltero.interfaces.OnSlidingMenuClick;
import com.beltero.model.noticeboard.MessageList;
import com.beltero.model.pushnotify.PushNotiCommonData;
import com.beltero.utils.Utils;

import java.util.HashMap;

/**
 * Through these interfaces callers can toggle the drawer, open comment or like views, add
 * fragments, or report that the comment view has closed.
 */
public class NewLoungeActivity extends FragmentActivity implements OnSlidingMenuClick, OnCommentImageClickListener
, OnLikeCountClickListener, AddFragmentListener, OnFragmentClosedListener{

	public MenorImageView schoolImageIV;
	public HashMap<String, Integer> map;
	/**
	 * uId stays empty unless an "NBSP" push payload supplies a uid.
	 */
	public String schoolId,schoolName,uId="";
	public String showSchListFlag,startMonth,feestatusFlag,checkbox_Flag,socketUrl;
	private DrawerLayout mSlideMenuDrawerLayout;
	private FrameLayout mContentFrameLayout;
	public ListView mDrawerListListView;
	private NewLoungeActivityHelper helper;
	private LoungeFragment mLoungeFragment;
	private static final String FIRST_TIME = "F";
	private static final String RESET = "R";

	private ImageView fragUser_menu_ImageView;
	private SpecificNoticeBoardActivity specificNoticeBoardActivity;

	private Object context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: setContentView must run before findViewById, helper must exist before
		// invokeListViewData, and schoolId must be read before loadSpecificActiviity uses it.
		super.onCreate(savedInstanceState);
		checkScreenSizeAndSetView();
		getIntentValues();
		initViews();
		setUpSlideMenu();
		notificationRedirect();
	}

	private void notificationRedirect() {
		// The payload is kept as a JSON string in preferences, and an empty string means there is
		// none.
		if(!(NeverSkipSchoolPreferences.getPushNotifyData().equals("")) && !(NeverSkipSchoolPreferences.getPushNotifyData().equals(null))) {
			PushNotiCommonData data = new Gson().fromJson(NeverSkipSchoolPreferences.getPushNotifyData().toString(), PushNotiCommonData.class);
			if(data.getPn_key().equals("NBSP")) {
				uId = data.getUid().toString();
				invokeListViewData();
				loadInitialFragment();
				// The activity is started after the lounge fragment is queued, so it opens on top
				// and back returns to the lounge.
				loadSpecificActiviity(data.getMsg_id());
				// Clearing the payload stops a later onCreate from redirecting again.
				NeverSkipSchoolPreferences.setPushNotifyData("");
			} else {
				invokeListViewData();
				loadInitialFragment();
			}
		} else {
			invokeListViewData();
			loadInitialFragment();
		}
	}

	private void loadSpecificActiviity(String msg_id) {
		Intent specificNoticeBoardIntent = new Intent();
		specificNoticeBoardIntent.setClass(NewLoungeActivity.this, SpecificNoticeBoardActivity.class);
		specificNoticeBoardIntent.putExtra("NB_ID", msg_id);
		specificNoticeBoardIntent.putExtra("school_id", schoolId);
		startActivity(specificNoticeBoardIntent);
	}

	/**
	 * checking screen resolution and setting view xml
	 */
	private void checkScreenSizeAndSetView() {
		float mScreenDensity = Utils.getScreenDensity(this);
		// Densities at or above X_HIGH_LEVEL, and those strictly between HIGH_LEVEL and
		// X_HIGH_LEVEL, share one layout. A density exactly equal to HIGH_LEVEL, or below it, gets
		// the small layout.
		if(mScreenDensity >= ViewConstants.X_HIGH_LEVEL) {
			setContentView(R.layout.activity_new_lounge);
		} else if(mScreenDensity >ViewConstants.HIGH_LEVEL && mScreenDensity < ViewConstants.X_HIGH_LEVEL) {
			setContentView(R.layout.activity_new_lounge);
		} else {
			setContentView(R.layout.activity_small_new_lounge);
		}
	}

	private void loadInitialFragment() {
		mLoungeFragment = (LoungeFragment) getSupportFragmentManager().findFragmentById(
				R.id.dashboard_fragment_FrameLayout);
		// A lounge fragment already in the container, for example after recreation, is removed
		// synchronously with commitNow. Its isAdded then reads false, so loadFragment adds it
		// again. Otherwise a new instance is made.
		if (mLoungeFragment != null) {
			if (mLoungeFragment.isAdded()) {
				getSupportFragmentManager().beginTransaction().remove(mLoungeFragment).commitNow();
			}
		} else {
			mLoungeFragment = new LoungeFragment();
		}
		loadFragment(mLoungeFragment);
	}

	public void loadFragment(Fragment fragment) {
		// Pops the whole back stack, so any comment, like or added fragments are dropped before
		// the replace.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// A fragment that is already added is left alone, with no second transaction.
		if (!fragment.isAdded()) {
			Log.e(getClass().getName(), "Fragment loading" + fragment.getClass());
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.dashboard_fragment_FrameLayout, fragment).commit();
		}

	}

	private void getIntentValues() {
		// The launching intent must carry extras; if getExtras returned null, this line would
		// throw.
		schoolId = getIntent().getExtras().getString("school_id");
		showSchListFlag = getIntent().getExtras().getString("schlist_flag");
	}

	private void initViews() {
		mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
		mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
		mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
		schoolImageIV = findViewById(R.id.schoolImageIV);
		helper = new NewLoungeActivityHelper(this);
	}

	private void setUpSlideMenu() {
		ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this,
				mSlideMenuDrawerLayout, null, R.string.drawer_open,
				R.string.drawer_close) {

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				Utils.hideKeyboard(NewLoungeActivity.this);
			}

			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
				// With a drawer 300px wide at slideOffset 0.5, the content moves 150px, so it
				// slides along with the drawer instead of being covered.
				float moveFactor = (drawerView.getWidth() * slideOffset);
				mContentFrameLayout.setX(moveFactor);
			}

		};

		// Set the drawer toggle as the DrawerListener
		mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
		mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
		// An alpha of 1 out of 255 makes the scrim almost invisible.
		mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

	}

	private void setOnClickListeners() {
	}

	@Override
	public void onMenuClick() {

		if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
			mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
		} else {
			mSlideMenuDrawerLayout.openDrawer(Gravity.START);

		}

	}

	private void invokeListViewData() {
		if (Utils.isNetworkAvailable(this)) {
			// The progress dialog is shown before the home status request is sent. With no
			// network, only an alert is shown and no request is made.
			Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
			helper.requestHomeStatusData();
		} else {
			Utils.showAlertDialog(this,"Error","The internet connection appears to be offline");
		}
	}

	/**
	 * clicking on comment in notice board cell
	 * @param messageList - selected comment category object
	 */
	@Override
	public void onCommentImageClicked(MessageList messageList) {
		// Added over dashboard_content_FrameLayout, the outer content frame, rather than the inner
		// fragment frame. Because it goes on the back stack, back removes it and the lounge shows
		// again.
		getSupportFragmentManager().beginTransaction().add(R.id.dashboard_content_FrameLayout,
				CommentFragment.getInstance(messageList)).addToBackStack(null).commit();
	}

	/**
	 * clicking on like / unlike in notice board cell
	 * @param messageList - selected like count category object
	 */
	@Override
	public void onLikeCountClicked(MessageList messageList) {
		// Follows the same add-and-back-stack pattern as the comment fragment.
		getSupportFragmentManager().beginTransaction().add(R.id.dashboard_content_FrameLayout,
				LikeFragment.getInstance(messageList)).addToBackStack(null).commit();
	}

	/**
	 * adding fragment to the fragment container
	 * @param fragment - particular fragment object
	 */
	@Override
	public void addFragment(Fragment fragment) {
		if (!fragment.isAdded()) {
			// Adds on top of the inner fragment frame without replacing the lounge. The back stack
			// entry lets back pop it, and the next loadFragment clears it.
			getSupportFragmentManager().beginTransaction().add(R.id.dashboard_fragment_FrameLayout,fragment).addToBackStack(null).commit();
		}
	}

	/**
	 * reloading notice board list when a request with code 0 returns OK
	 * @param requestCode - request code of the finished activity
	 * @param resultCode - result code of the finished activity
	 * @param data - result data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			// Only request code 0 triggers a reload, and only while the lounge fragment is
			// visible.
			if (requestCode == 0) {
				if (mLoungeFragment != null) {
					if (mLoungeFragment.isVisible()) {
						mLoungeFragment.onReloadNB();
					}
				}
			}
		}
	}

	/**
	 * passing the comment fragment closing on to the lounge fragment
	 * @param cancelAction - value passed on to the lounge fragment
	 */
	@Override
	public void onCommentFragmentClosed(boolean cancelAction) {
		// Relies on mLoungeFragment, which loadInitialFragment sets during onCreate.
		mLoungeFragment.onCommentFragmentClosed(cancelAction);
	}
}
