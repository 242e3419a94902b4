/*
 * Shows the students of one assignment in a paged list, with a two-column grid of status tiles
 * whose selected position decides the status flag of later list requests. The intent supplies
 * school, assignment, topic, date and marks values. onCreate binds the views, and initViews sends
 * the first student-list and status requests; onResume asks for the list again. Student-list
 * replies arrive in responseSuccess or responseFailure, and status replies in successResponse or
 * failureResponse. mMessages, mSeqCode, mStatFlag and mSearchString are shared by all list
 * requests: a null mMessages makes the next reply start a new list, while a reply with a new
 * sequence code is appended as the next page.
 */
package com.beltero.activities;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltero.R;
import com.beltero.adapter.AssignmentStatusAdpater;
import com.beltero.adapter.Assignment_Student_List_Adapter;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.fragments.SwitchFragmentContent;
import com.beltero.model.assignmentstatus.AssignmentStatuServiceProxy;
import com.beltero.model.assignmentstatus.AssignmentStatusListResponseListener;
import com.beltero.model.assignmentstatus.AssignmentStatusRequest;
import com.beltero.model.assignmentstatus.AssignmentStatusResponse;
import com.beltero.model.assignmentstatus.AssignmentStatustList;
import com.beltero.model.assignmentstudentlist.AssignStudentListRequest;
import com.beltero.model.assignmentstudentlist.AssignmentStudentList;
import com.beltero.model.assignmentstudentlist.StudentListResponse;
import com.beltero.model.assignmentstudentlist.StudentListResponseListener;
import com.beltero.model.assignmentstudentlist.StudentListScrollListener;
import com.beltero.model.assignmentstudentlist.StudentListServiceProxy;
import com.beltero.model.contentlibrary.StudentList;
import com.beltero.utils.SmoothScrollLayoutManager;
import com.beltero.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssignmentStudentListActivity extends AppCompatActivity
        implements StudentListResponseListener, StudentListScrollListener,AssignmentStatusListResponseListener, Assignment_Student_List_Adapter.ItemClickListener, AssignmentStatusAdpater.ItemClickListener {

    public String schoolId;
    public String assignmentid;
    public String Topic;
    public String AssignmentDate;
    private AssignmentStatusAdpater mAssignmentStatusAdpater;

    public HashMap<String, Integer> map;

    /**
     * Status tiles from the first successful status reply; null until then, and afterwards cleared
     * and refilled in place by later replies.
     */
    protected List<AssignmentStatustList> mStatus;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    LinearLayout Filter;

    /**
     * EnterMarks and max_marks come unchanged from the intent and are passed on to the student
     * list adapter.
     */
    public String EnterMarks;
    public String max_marks;
    public int mStudentID =0;
    public int studentIndex =0;


    public TextView mTitle;

    public TextView mTopic;
    public TextView mDate;
    private TextView topic_Txt;
    private TextView date_Txt;
    public RecyclerView RecycleView;
    public RecyclerView status_recyclerview;
    private LinearLayout mEmptyTextView;
    protected TextView mErrorTextView;
    protected EditText mSearchEditText;
    public ImageView closesearch;
    public SwipeRefreshLayout mSwipeLayout;
    /**
     * Sequence code of the page to ask for: "0" asks for the first page, and each successful reply
     * with a list replaces it with the server's code.
     */
    private String mSeqCode;
    /**
     * Status flag of the list now shown, reused by the page requests that extend it.
     */
    private String mStatFlag = "";
    /**
     * Last submitted search text, sent as the search key with every list request until the close
     * button empties it.
     */
    private String mSearchString = "";
    private String dateString = "";
    public List<StudentList> mStudentList;
    private Assignment_Student_List_Adapter mAdapter;
    /**
     * Students shown in the list; null means the next successful reply replaces the list instead
     * of appending to it.
     */
    protected List<AssignmentStudentList> mMessages;
    public ImageView actionBarIV;
    protected SwitchFragmentContent dialog;
    /**
     * Position of the last tapped status tile, 0 until a tile is tapped; the request triggers map
     * it to a status flag.
     */
    int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_student_list);

        ButterKnife.bind(this);

        // Must run before initViews, which sends requests using schoolId and assignmentid.
        getIntentValues();

        initViews();

        // Runs after initViews because it fills mTopic and mDate, which are looked up there.
        setUpToolbar();

        clickListeners();

        setOnFocusChangeListeners();

        // Needs mSwipeLayout and RecycleView, which initViews looks up.
        setUpSwipeToRefresh();

        setUpSearchActionInKeyboard();
    }
    //Switches the window between pan and resize mode while the search field has focus
    public void setOnFocusChangeListeners() {
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (AssignmentStudentListActivity.this != null) {
                        // Panning moves the window so the focused field stays visible without a
                        // relayout; resize mode comes back once focus leaves.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                } else {
                    if (AssignmentStudentListActivity.this != null) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Resetting the list and the sequence code makes the reply rebuild the list from the first
        // page.
        mMessages = null;
        mSeqCode = "0";
        // Maps the tile position to a flag: 1 to C, 2 to N, 3 to L, 0 to A (sent as an empty
        // flag), and any other value to no flag. Each of the four letters also forces the first
        // page.
        if(mPosition==1) {
            hitStudentsListAPI("","C");
        }else if(mPosition==2) {
            hitStudentsListAPI("","N");
        }else if(mPosition==3) {
            hitStudentsListAPI("","L");
        }else if(mPosition==0) {
            hitStudentsListAPI("","A");
        } else {
            hitStudentsListAPI("","");
        }
        super.onResume();
    }

    //This is used to set up the call back to hit web service API's.
    public void setUpSwipeToRefresh() {

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // disable the refresh animation.
                mSwipeLayout.setRefreshing(false);

                // Offline, the search text and list are kept and only a toast is shown.
                if (Utils.isNetworkAvailable(AssignmentStudentListActivity.this)) {
                    /** Clear the search text */
                    mSearchEditText.setText("");
                    /** Reset the messages and seq code */
                    mMessages = null;
                    mSeqCode = "0";

                    if(mPosition==1) {
                        hitStudentsListAPI("","C");
                    }else if(mPosition==2) {
                        hitStudentsListAPI("","N");
                    }else if(mPosition==3) {
                        hitStudentsListAPI("","L");
                    }else if(mPosition==0) {
                        hitStudentsListAPI("","A");
                    } else {
                        hitStudentsListAPI("","");
                    }

                    // The refresh also reloads the status tiles, which update in place once
                    // mStatus is set.
                    hitAssignmentStatusAPI();

                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(AssignmentStudentListActivity.this,
                            getResources().getString(R.string.network_error),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        // Fix for scroll disturbance.
        /** To prevent refresh animator from showing up when there is no data in the first message and the
         * user was scrolling up.**/
        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // An empty list counts as position 0, so pull to refresh stays on; otherwise the
                // first child's top goes negative once it has scrolled above the list edge, which
                // switches refresh off.
                int topRowVerticalPosition = recyclerView == null || recyclerView.getChildCount() == 0 ?
                        0 : recyclerView.getChildAt(0).getTop();
                if (topRowVerticalPosition >= 0) {
                    mSwipeLayout.setEnabled(true);
                } else {
                    mSwipeLayout.setEnabled(false);
                }
            }

        });
    }

    //This is used to set up adapter for the recycleView.
    private void setUpRecyclerView() {
        // Builds a new adapter on every call; a null list becomes an empty one so that the empty
        // view shows instead.
        List<AssignmentStudentList> messages = mMessages;
        System.out.println(messages);
        if (messages == null) {
            messages = new ArrayList<>();
        }


        if (messages.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }

        // When called from responseSuccess, mSeqCode still holds the code the request was sent
        // with, because the reply's code is stored only after this runs.
        mAdapter = new Assignment_Student_List_Adapter(this,messages,schoolId,EnterMarks,max_marks,mSeqCode);
        // The activity takes both the item clicks and the scroll callback that loads the next
        // page.
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setNbScrollListener(this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(this));
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(this));
        mAdapter.setClickListener(this);
    }


    //This is used to set up adapter for the status recycleView.
    private void setUpStatusRecyclerView() {
        // A null mStatus, as after a failed first reply, yields an empty grid.
        List<AssignmentStatustList> status_messages = mStatus;
        System.out.println(status_messages);
        if (status_messages == null) {
            status_messages = new ArrayList<>();
        }

        // The empty view follows the student list, whichever response is handled last.
        if (mMessages != null && mMessages.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        // Two tiles per row.
        status_recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        mAssignmentStatusAdpater = new AssignmentStatusAdpater(this, status_messages);
        status_recyclerview.setAdapter(mAssignmentStatusAdpater);
        mAssignmentStatusAdpater.setItemClickListener(this);
    }

    //This is used to set up the visibility of emptyView when the recycleView don't have content to display
    private void setEmptyView(boolean isEmpty) {
        // Swaps the list and the empty image, so exactly one of the two is visible after each
        // call.
        if (isEmpty) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            RecycleView.setVisibility(View.GONE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
            RecycleView.setVisibility(View.VISIBLE);
        }
    }

    //This is used to get Assign Student list values.
    private void getIntentValues() {

        // getExtras must not be null or this throws; a key that is missing leaves its field null,
        // and for Topic or AssignmentDate the header then reads "null".
        schoolId = getIntent().getExtras().getString("school_id");
        assignmentid = getIntent().getExtras().getString("assignment_id");
        Topic = getIntent().getExtras().getString("assignment_topic");
        AssignmentDate = getIntent().getExtras().getString("assignment_date");
        EnterMarks = getIntent().getExtras().getString("enter_marks");
        max_marks = getIntent().getExtras().getString("max_marks");

    }

    //This is used to find the respective views.
    private void initViews() {
        RecycleView = findViewById(R.id.student_list_view);
        status_recyclerview = findViewById(R.id.status_recyclerview);
        mEmptyTextView = findViewById(R.id.fragFeedback_empty_Img);
        mSwipeLayout = findViewById(R.id.studentlist_SwipeRefreshLayout);
        mSearchEditText = findViewById(R.id.messageSearchET);
        closesearch = findViewById(R.id.closesearch);
        messageBackArrowBtn = findViewById(R.id.messageBackArrowBtn);
        // The close button stays hidden until a search is submitted.
        closesearch.setVisibility(View.GONE);
        Filter = findViewById(R.id.Filter);
        mTopic=findViewById(R.id.topic_Txt);
        mDate=findViewById(R.id.date_Txt);
        closesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the search, rebuilds the list from the first page with no status flag,
                // and reloads the status tiles.
                closesearch.setVisibility(View.GONE);
                mMessages = null;
                mSeqCode = "0";
                mSearchString ="";
                mSearchEditText.getText().clear();
                hitStudentsListAPI("","");
                hitAssignmentStatusAPI();
                Utils.hideKeyboard(AssignmentStudentListActivity.this);
            }
        });
        // The first requests are sent here, so the intent values must already be read.
        hitStudentsListAPI("","");
        hitAssignmentStatusAPI();
    }

    //This is used to use the search action button in the keyboard.
    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false so
                // the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mSearchEditText.getText() != null) {
                    closesearch.setVisibility(View.VISIBLE);
                    // Stored so that every later request, including page loads, carries this
                    // search key.
                    mSearchString = mSearchEditText.getText().toString();
                    mSeqCode = "0";
                    mMessages = null;

                    /** Hide the keyboard */
                    Utils.hideKeyboard(AssignmentStudentListActivity.this);

                    if(mPosition==1) {
                        hitStudentsListAPI("","C");
                    }else if(mPosition==2) {
                        hitStudentsListAPI("","N");
                    }else if(mPosition==3) {
                        hitStudentsListAPI("","L");
                    }else if(mPosition==0) {
                        hitStudentsListAPI("","A");
                    } else {
                        hitStudentsListAPI("","");
                    }
                    return true;
                }
                return false;
            }
        });
    }
    //This is used to set up the toolbar
    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        mTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        setSupportActionBar(toolbar);
        // Hides the default title so that the custom title view is the only one shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(getResources().getString(R.string.StudentList));
        // The label and the topic value get different colors through font tags, giving "<font
        // color=#000000>Topic</font> : <font color=#009eff>…</font>"; the date value below is left
        // uncolored.
        String one = getColoredSpanned("Topic", "#000000");
        String tow = getColoredSpanned(Topic, "#009eff");
        mTopic.setText(Html.fromHtml( one+ " : "+ tow));
        String three = getColoredSpanned("Date", "#000000");
        mDate.setText(Html.fromHtml( three + " : "+ AssignmentDate));
    }

    private void clickListeners() {
        backArrowPressed();
    }

    // Method to return HTML colored string
    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    //This is used to handle the back button pressed click
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //Requests the student list of the assignment, filtered by the given status flag.
    public void hitStudentsListAPI(String itemClick,String statusClick) {
        // Offline calls do nothing: no request, no progress dialog and no message.
        if (Utils.isNetworkAvailable(this)) {

            // The dialog is closed by whichever response callback runs.
            Utils.showProgressDialog(this, false,
                    getResources().getString(R.string.loading_nb));

            AssignStudentListRequest AssignmentListRequest = new AssignStudentListRequest();

            AssignmentListRequest.setApi_name("getAssignmentStudentList");
            AssignmentListRequest.setApp_key("YOUR_APP_KEY");
            AssignmentListRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            AssignmentListRequest.setSch_id(schoolId);

            // "Adapter", or any of the four letter flags, restarts at the first page and drops the
            // current list; an empty flag continues from mSeqCode.
            if (itemClick.equalsIgnoreCase("Adapter") || statusClick.equalsIgnoreCase("C")
                    || statusClick.equalsIgnoreCase("N") || statusClick.equalsIgnoreCase("L")|| statusClick.equalsIgnoreCase("A")) {
                AssignmentListRequest.setSeq_code("0");
                mMessages = null;
            } else
                AssignmentListRequest.setSeq_code(mSeqCode);
            // A next page keeps the status flag of the list it continues.
            if (mMessages != null) {
                statusClick = mStatFlag;
            }
            // Example: after a "C" request, onScrollEnd calls with an empty flag; mMessages is
            // then set, so the flag becomes "C" again and the request asks for the page at
            // mSeqCode.
            mStatFlag = statusClick;

            AssignmentListRequest.setSer_key(mSearchString);
            AssignmentListRequest.setAssignment_id(assignmentid);
            // "A" is sent as an empty flag but stays in mStatFlag, so page requests that continue
            // it send it the same way.
            if (statusClick.equalsIgnoreCase("A")){
                AssignmentListRequest.setStatflag("");
            } else
                AssignmentListRequest.setStatflag(statusClick);

            System.out.println(AssignmentListRequest);

            new StudentListServiceProxy(this, this).getStudentList(AssignmentListRequest);
        }
    }

    @Override
    public void responseSuccess(StudentListResponse response) {
        // Only res stat "S" counts as success; any other value rebuilds the list from what
        // mMessages holds, which is empty if it is null.
        if (response.getResStat().equals("S")) {

            // A null list leaves both the shown list and mSeqCode unchanged.
            if (response.getResData().getAssignmentList() == null) {
                Log.e("teacher_app", "Empty noticeboard message list");
            } else {

                // A response while mMessages is null starts the list; a later page is appended
                // only when the server moved the sequence code on.
                if (mMessages == null) {
                    mMessages = response.getResData().getAssignmentList();

                    setUpRecyclerView();

                } else if (!mSeqCode.equals(response.getResData().getSeqCode())) {
                    // Example: with mSeqCode "0", a reply carrying "20" is appended and "20" is
                    // stored; a later reply still carrying "20" is skipped, so the same page is
                    // not added twice.
                    mMessages.addAll(response.getResData().getAssignmentList());
                    mAdapter.notifyDataSetChanged();
                }
                mSeqCode = response.getResData().getSeqCode();
            }
        } else {
            setUpRecyclerView();
        }

        // Every outcome stops the refresh spinner and closes the progress dialog.
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    @Override
    public void responseFailure(String message) {

        /** Display the message only if it is not null*/
        if (message != null) {
            Utils.showAlertDialog(getApplicationContext(),
                    getApplicationContext().getResources().getString(R.string.error),
                    message);
        }

        /** if mMessages is still null then display the empty message*/
        if (mMessages == null) {
            setUpRecyclerView();
            if (mErrorTextView != null) {
                mErrorTextView.setVisibility(View.VISIBLE);
                mErrorTextView.setText(R.string.nb_empty);
            }
        }

        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(AssignmentStudentListActivity.this)) {
            // An empty flag makes the request continue from the current mSeqCode, with the list's
            // status flag.
            hitStudentsListAPI("","");
        } else {
            // Offline, no page is asked for; only a running refresh spinner is stopped.
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Requests the status tiles for this assignment when online; the reply goes to successResponse
     * or failureResponse and, unlike the list request, carries no search key or status flag.
     */
    public void hitAssignmentStatusAPI() {
        if (Utils.isNetworkAvailable(AssignmentStudentListActivity.this)) {

            /** Display the progress bar */
            Utils.showProgressDialog(this, false,
                    getResources().getString(R.string.loading_nb));

            AssignmentStatusRequest AssignmentStatusListRequest = new AssignmentStatusRequest();

            AssignmentStatusListRequest.setApi_name("getAssignmentStats");
            AssignmentStatusListRequest.setApp_key("YOUR_APP_KEY");
            AssignmentStatusListRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            AssignmentStatusListRequest.setSch_id(schoolId);
            AssignmentStatusListRequest.setAssignment_id(assignmentid);




            System.out.println(AssignmentStatusListRequest);

            new AssignmentStatuServiceProxy(this, this).getStatusList(AssignmentStatusListRequest);
        }
    }

    @Override
    public void successResponse(AssignmentStatusResponse response) {
        // Any res stat other than "S" rebuilds the grid from mStatus, which is empty if it is
        // null.
        if (response.getRes_stat().equals("S")) {

            if (response.getRes_data() == null) {
                Log.e("teacher_app", "Empty noticeboard message list");
            } else {

                // The grid is built while mStatus is null; a later reply updates its tiles in
                // place, keeping the selected one.
                if (mStatus == null) {

                    mStatus = response.getRes_data();
                    setUpStatusRecyclerView();

                } else {
                    mStatus.clear();
                    mStatus.addAll(response.getRes_data());
                    mAssignmentStatusAdpater.notifyDataSetChanged();
                }
            }
        } else {

            setUpStatusRecyclerView();
        }

        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    @Override
    public void failureResponse(String message) {

        /** Display the message only if it is not null*/
        if (message != null) {
            Utils.showAlertDialog(getApplicationContext(),
                    getApplicationContext().getResources().getString(R.string.error),
                    message);
        }

        // The grid is left as it was; only the progress dialog is closed.
        Utils.dismissProgressDialog();
    }

    @Override
    public void onStatusClick(View view, int position) {
        // Only stores the position; the matching flag is applied by the next resume, refresh or
        // search request.
        mPosition = position;

    }
}
