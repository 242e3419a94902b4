/*
 * Shows a school's document list in a RecyclerView beside a slide-out drawer menu built from
 * home-menu JSON kept in preferences. onCreate reads intent extras, finds views, wires the drawer
 * and back arrow, then asks DocumentServiceProxy for the first page of documents; the proxy
 * reports back through documentResponseSuccess or documentResponseFailure. Paging hangs on the
 * shared mSeqCode: "0" asks for the first page, each successful response stores the server's seq
 * id, and onScrollEnd only fetches more once that id is no longer "0". Picking a drawer item opens
 * the matching screen through Navigator and finishes this activity.
 */
package com.beltero.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.beltero.R;
import com.beltero.adapter.DocumentAdapter;
import com.beltero.adapter.DrawerListAdapter;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.events.ClearBadgeEvent;
import com.beltero.imagecaching.MenorImageView;
import com.beltero.interfaces.NoticeboardScrollListener;
import com.beltero.model.documentList.DocumentDetails;
import com.beltero.model.documentList.DocumentListResponse;
import com.beltero.model.documentList.DocumentResponseListener;
import com.beltero.model.documentList.DocumentServiceProxy;
import com.beltero.model.documentList.GetDocumentListRequest;
import com.beltero.model.homestatus.HomeStatusList;
import com.beltero.model.homestatus.HomeStatusListData;
import com.beltero.utils.Navigator;
import com.beltero.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class DocumentListActivity extends AppCompatActivity implements DocumentResponseListener, NoticeboardScrollListener {
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    private TextView mTitle;
    private Context mContext;
    private MenorImageView schoolImageIV;
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerListAdapter adapter;
    public String schoolId;
    private String schoolName,showSchListFlag;
    /**
     * Filled from the intent, then replaced by the socket URL in the stored home menu during
     * setUpLeftMenu, and passed on when the "TP" drawer item is picked.
     */
    public String socketUrl;
    protected DocumentAdapter mAdapter;
    protected EditText mSearchEditText;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeLayout;
    protected TextView mErrorTextView;
    /**
     * Sequence id sent as seq_id on each request; "0" means first page and also keeps onScrollEnd
     * from asking for more.
     */
    protected String mSeqCode;
    protected String mSearchString = "";
    /**
     * Loaded documents, null until the first successful page arrives; later pages are appended
     * here and the adapter is told to redraw.
     */
    protected ArrayList<DocumentDetails> mMessages;
    public HashMap<String, Integer> map;
    private DocumentListActivity activity;
    private String startMonth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ButterKnife.bind(this);
        mContext = this;
        // Order matters: schoolId must be read before any adapter is built, setUpToolbar must find
        // the drawer views before setUpSlideMenu and setUpLeftMenu use them, and setUpDocumentList
        // runs last because it clears mSearchEditText.
        getIntentValues();
        initViews();
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpRecyclerView();
        setUpLeftMenu();
        setUpDocumentList();
    }
    /**
     * Resets paging so the next response counts as a first page: with mMessages null,
     * documentResponseSuccess replaces the list instead of appending, and seq "0" asks the server
     * for the start.
     */
    private void setUpDocumentList() {
        if (Utils.isNetworkAvailable(this)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            invokeDocumentListApi();
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Enables swipe-to-refresh only while the first visible row's top is at or below the list top;
     * for example a top of -40 after scrolling disables it, 0 enables it, and an empty list counts
     * as 0.
     */
    private void setUpSwipeToRefresh() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    private void initViews() {
        mSeqCode = "0";
        mRecyclerView = findViewById(R.id.document_RecyclerView);
        mSearchEditText = findViewById(R.id.document_search_EditText);
    }
    /**
     * Parses the home-menu JSON from preferences to fill the drawer header logo, school name and
     * menu list; schoolName and socketUrl read from the intent are overwritten with the stored
     * values.
     */
    private void setUpLeftMenu() {
        String jsonResponse = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList mHomeStatusList = new Gson().fromJson(jsonResponse, HomeStatusList.class);
        schoolImageIV.setImageUrl(mHomeStatusList.getRes_data().getSch_logo(), false);
        schoolName = mHomeStatusList.getRes_data().getSch_name();
        TextView schoolNameTV = findViewById(R.id.school_name_BarTitle);
        schoolNameTV.setText(schoolName);
        setupHomeStatusListViews(mHomeStatusList.getRes_data().getMenu_list());
        socketUrl = mHomeStatusList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeMenuList) {
        // The drawer adapter gets the menu items plus map and schoolId; clicks are handled by
        // onParentItemClickListener.
        adapter = new DrawerListAdapter(this, homeMenuList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    private void setUpSlideMenu() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout,
                null, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(DocumentListActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Slides the main content along with the drawer, so a 300-pixel drawer at offset
                // 0.5 moves the content 150 pixels right.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(toggle);
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
        // Alpha 1 out of 255 gives a nearly transparent white scrim, so content behind the open
        // drawer stays visible.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }
    /**
     * All per-item extras are read before the switch, so an item coded FA, LB, EV or LC must carry
     * men_dat entries or the lookup throws; each listed code finishes this activity after
     * navigating, and an unlisted code does nothing.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeStatusListData mHomeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menuCode = mHomeStatusListData.getMen_code();
            // Only FA, LB, EV and LC read men_dat; other codes leave these values empty or null.
            String feeFlag = menuCode.equals("FA") ? mHomeStatusListData.getMen_dat().get(0).getData_value() : "";
            String clgCode = menuCode.equals("LB") ? mHomeStatusListData.getMen_dat().get(0).getData_value() : null;
            String course_id = menuCode.equals("EV") ? mHomeStatusListData.getMen_dat().get(0).getData_value() : null;
            String liveClassUrl = menuCode.equals("LC") ? mHomeStatusListData.getMen_dat().get(0).getData_value() : null;
            // An "LC" item needs at least two men_dat entries: live-class URL first, uid
            // second.
            String liveClassUid = menuCode.equals("LC") ? mHomeStatusListData.getMen_dat().get(1).getData_value() : null;
            switch (menuCode) {
                case "AS":
                    Navigator.startAgg_AssignClass(DocumentListActivity.this, schoolId, null);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(DocumentListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(DocumentListActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(DocumentListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(DocumentListActivity.this, schoolId);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(DocumentListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FA":
                    // The stored fee flag is replaced only while it is still "0", so once a
                    // non-zero value is saved, later taps keep it.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")){
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeFlag);
                    }
                    Navigator.startFeeActivity(DocumentListActivity.this, schoolId, schoolName,showSchListFlag);
                    finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(DocumentListActivity.this, schoolId, null);
                    finish();
                    break;
                // SL opens nothing and only finishes this activity.
                case "SL":
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(DocumentListActivity.this, schoolId);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(DocumentListActivity.this, schoolId, schoolName,showSchListFlag);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(DocumentListActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "ME":
                    Navigator.startMarkEntryActivity(DocumentListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(DocumentListActivity.this, schoolId, course_id);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(DocumentListActivity.this, schoolId);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(DocumentListActivity.this, schoolId);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(DocumentListActivity.this, schoolId, clgCode);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(DocumentListActivity.this, schoolId);
                    finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(DocumentListActivity.this, schoolId, schoolName,startMonth, liveClassUrl,liveClassUid);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(DocumentListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(DocumentListActivity.this, schoolId);
                    finish();
                    break;
            }
        }
    };

    private void setUpToolbar() {
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
    }

    /**
     * Expects the launching intent to carry extras with school_id, school_name, start_month,
     * schlist_flag and socket_url.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }

    private void clickListeners() {
        backArrowPressed();
    }
    private void backArrowPressed() {
        // The back-arrow button opens the drawer when it is closed and closes it when it is open.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    private void setUpRecyclerView() {
        // Builds a fresh adapter around the current mMessages each time, so it also serves as the
        // redraw after a first page, an empty list or a non-"S" status.
        mAdapter = new DocumentAdapter(this, mMessages, this, schoolId);
        mRecyclerView.setAdapter(mAdapter);
    }
    private void invokeDocumentListApi() {
        // Without a network nothing is sent and no callback follows; otherwise seq_id carries
        // mSeqCode so the server returns the page after it.
        if (Utils.isNetworkAvailable(this)) {
            GetDocumentListRequest mGetDocumentListRequest = new GetDocumentListRequest();
            mGetDocumentListRequest.setApi_name("getDocList");
            mGetDocumentListRequest.setInst_key(
                    NeverSkipSchoolPreferences.getInstallationKey());
            mGetDocumentListRequest.setApp_key("YOUR_APP_KEY");
            mGetDocumentListRequest.setSel_dat("");
            mGetDocumentListRequest.setStatus("");
            mGetDocumentListRequest.setSer_str("");
            mGetDocumentListRequest.setSeq_id(mSeqCode);
            mGetDocumentListRequest.setSch_id(schoolId);
            new DocumentServiceProxy(this, this)
                    .getDocumentList(mGetDocumentListRequest);
        }
    }

    @Override
    public void documentResponseSuccess(DocumentListResponse response) {
        // Only status "S" is treated as data; any other status just rebinds the adapter to the
        // current list.
        if (response.getRes_stat().equals("S")) {
            if (response.getRes_data().getDoc_list() == null) {
                Log.e("teacher_app", "Empty noticeboard message list");
                setUpRecyclerView();
            } else {
                // Trace: mSeqCode "0", response seq "20" sets the list and mSeqCode becomes "20";
                // a scroll end then requests "20", a response with "40" is appended, while one
                // repeating "20" adds nothing.
                if (mMessages == null) {
                    mMessages = response.getRes_data().getDoc_list();
                    setUpRecyclerView();
                    // Called before mSeqCode is updated below, so on a first page it still sees
                    // "0" and clears the badge.
                    clearBadgeText();
                } else if (!mSeqCode.equals(response.getRes_data().getSeq_id())) {
                    mMessages.addAll(response.getRes_data().getDoc_list());
                    mAdapter.notifyDataSetChanged();
                }
                mSeqCode = response.getRes_data().getSeq_id();
            }
        } else {
            setUpRecyclerView();
        }
    }
    private void clearBadgeText() {
        try {
            // A non-numeric seq id makes Integer.valueOf throw NumberFormatException, which is
            // caught and logged with the value.
            if((mSeqCode != null) && (Integer.valueOf(mSeqCode) == 0))
            {
                EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
            }
        } catch (Exception e) {
            Log.d(getClass().getName(), mSeqCode);
        }
    }
    @Override
    public void documentResponseFailure(String errorMessage) {
        // A null message skips the alert, but the progress dialog is dismissed either way.
        if (errorMessage != null) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errorMessage);
        }
        Utils.dismissProgressDialog();
    }

    @Override
    public void onScrollEnd() {
        // Stops paging before the first page has given back a non-zero seq id.
        if (!mSeqCode.equals("0")) {
            invokeDocumentListApi();
        }
    }
}
