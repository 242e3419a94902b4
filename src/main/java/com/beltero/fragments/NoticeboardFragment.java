/*
 * Keeps one growing list of posts and a paging cursor, mSeqCode, and treats mMessages == null as
 * the sign that the next reply is a first page. Refresh, pull-down and search set the cursor to
 * "0" and null the list before invokeNoticeboardApi sends school id, cursor and search key; the
 * reply either replaces the list through setUpRecyclerView or appends a later page, and then
 * stores the returned cursor. Scrolling to the end asks for the next page with the same search
 * key. The host must be a NoticeboardActivity that also implements OnSlidingMenuClick and
 * OnAddPostClickListener, as these casts are unchecked.
 */
package com.beltero.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltero.R;
import com.beltero.activities.NoticeboardActivity;
import com.beltero.adapter.NoticeboardAdapter;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ApiConstants;
import com.beltero.helpers.DataStorage;
import com.beltero.interfaces.NoticeboardScrollListener;
import com.beltero.interfaces.OnAddPostClickListener;
import com.beltero.interfaces.OnFragmentClosedListener;
import com.beltero.interfaces.OnSlidingMenuClick;
import com.beltero.model.noticeboard.MessageList;
import com.beltero.model.noticeboard.NoticeboardRequest;
import com.beltero.model.noticeboard.NoticeboardResponse;
import com.beltero.model.noticeboard.NoticeboardResponseListener;
import com.beltero.model.noticeboard.NoticeboardServiceProxy;
import com.beltero.utils.SmoothScrollLayoutManager;
import com.beltero.utils.Utils;

import java.util.ArrayList;

/**
 * The school's posts, hosted by NoticeboardActivity: paged by the server's seq code, searched by
 * keyword, refreshed by pulling down. The activity reads the school id and takes the menu, new
 * post, comment and like clicks.
 */
public class NoticeboardFragment extends Fragment implements NoticeboardResponseListener,
        NoticeboardScrollListener, OnFragmentClosedListener {

    protected EditText mSearchEditText;
    /**
     * Null means no page has arrived since the last reset, so the next success replaces the list
     * instead of appending.
     */
    protected ArrayList<MessageList> mMessages;
    protected NoticeboardAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected TextView mErrorTextView;
    protected SwipeRefreshLayout mSwipeLayout;
    public Context mContext;
    /**
     * mSeqCode is the server's paging cursor, "0" for the first page, which also blocks
     * onScrollEnd; mSearchString is sent as ser_key with every page, "" for no search.
     */
    protected String mSeqCode, mSearchString = "";
    /**
     * Host activity, read for schoolId on each request and adapter build.
     */
    private NoticeboardActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (NoticeboardActivity) getActivity();
        mContext = activity;
        // Each new view starts again from the first page.
        mSeqCode = "0";
        View view = inflater.inflate(R.layout.fragment_noticeboard, container, false);
        initViews(view);
        setOnClickListeners(view);
        setUpSwipeLayout();
        setUpSearchActionInKeyboard();
        // The first load runs on view creation, with the progress dialog since the swipe spinner
        // is not yet showing.
        setUpNoticeboard();
        return view;
    }

    protected void initViews(View view) {
        mSwipeLayout = view.findViewById(R.id.fragNb_SwipeRefreshLayout);
        mSearchEditText = view.findViewById(R.id.fragNb_search_EditText);
        mRecyclerView = view.findViewById(R.id.fragNb_RecyclerView);
        mErrorTextView = view.findViewById(R.id.fragNb_errorTextView);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(mContext));
    }

    protected void setOnClickListeners(View view) {
        view.findViewById(R.id.fragNb_menu_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnSlidingMenuClick) mContext).onMenuClick();
            }
        });
        view.findViewById(R.id.fragNb_newPost_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnAddPostClickListener) mContext).onAddPostClicked();
            }
        });
    }

    /**
     * Builds a new adapter around the current list, so it also serves as a full refresh. The
     * empty message is shown when the list has no rows.
     */
    public void setUpRecyclerView() {
        if (mMessages == null)
            mMessages = new ArrayList<>();
        mAdapter = new NoticeboardAdapter(mContext, mMessages, activity.schoolId);
        // Registers this fragment as the adapter's NoticeboardScrollListener; onScrollEnd is the
        // paging entry point.
        mAdapter.setNbScrollListener(this);
        mRecyclerView.setAdapter(mAdapter);
        if (mMessages.size() > 0)
            mErrorTextView.setVisibility(View.GONE);
        else {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
    }

    private void setUpSwipeLayout() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down goes through setUpNoticeboard, which also clears the search text, so a
                // refresh drops any search.
                setUpNoticeboard();
            }
        });
    }

    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty search text gives an unfiltered first page.
                    mSearchString = mSearchEditText.getText().toString();
                    mSeqCode = "0";
                    // Clearing the list makes the response replace it rather than append the
                    // search results to the previous rows.
                    mMessages = null;
                    Utils.hideKeyboard(activity);
                    invokeNoticeboardApi();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Resets search text, cursor and list so the response is handled as a first page.
     */
    protected void setUpNoticeboard() {
        // With network everything is reset; without it the current rows stay, the network error
        // text appears only when there are no rows, and the spinner is stopped.
        if (Utils.isNetworkAvailable(mContext)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            mErrorTextView.setVisibility(View.GONE);
            invokeNoticeboardApi();
            // The reload flag is cleared when the request is sent, not when it succeeds, so a
            // failed reload is not repeated by onResume.
            DataStorage.getInstance().setReloadNbFlag(false);
        } else {
            if (mMessages == null || mMessages.size() == 0) {
                mErrorTextView.setText(R.string.network_error);
                mErrorTextView.setVisibility(View.VISIBLE);
            }
            Utils.makeToast(mContext, mContext.getString(R.string.network_error));
            mSwipeLayout.setRefreshing(false);
        }
    }

    private void invokeNoticeboardApi() {
        // The swipe spinner, when showing, is the only loading indicator.
        if (isAdded() && !mSwipeLayout.isRefreshing()) {
            Utils.showProgressDialog(mContext, false, getString(R.string.loading_nb));
        }
        NoticeboardRequest noticeboardRequest = new NoticeboardRequest();
        noticeboardRequest.setApi_name(ApiConstants.GET_NOTICEBOARD_V2);
        noticeboardRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        noticeboardRequest.setApp_key("ANTA001");
        noticeboardRequest.setSch_id(activity.schoolId);
        noticeboardRequest.setSeq_code(mSeqCode);
        noticeboardRequest.setSer_key(mSearchString);
        new NoticeboardServiceProxy(mContext, this).getNoticeboard(noticeboardRequest);
    }

    @Override
    public void noticeboardResponseSuccess(NoticeboardResponse response) {
        // Example: a first page returns seq "20": the list is replaced and mSeqCode becomes "20".
        // Scroll end sends "20"; a reply with "40" differs, so it is appended and "40" stored.
        // Another reply with "40" matches and adds nothing. The comparison uses mSeqCode before it
        // is overwritten below.
        if (response != null && "S".equals(response.getResStat())) {
            if (mMessages == null) {
                // A first page replaces the list.
                mMessages = response.getResData().getMsgList();
                setUpRecyclerView();
            } else if (!mSeqCode.equals(response.getResData().getSeqCode())) {
                // A later page is appended once; the seq code comes back unchanged after the
                // last page.
                mMessages.addAll(response.getResData().getMsgList());
                mAdapter.notifyDataSetChanged();
            }
            mSeqCode = response.getResData().getSeqCode();
        } else if (mMessages == null) {
            setUpRecyclerView();
        }
        // Both loading indicators are stopped on every success reply, whatever its status.
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    @Override
    public void noticeboardResponseFailure(String failureMessage) {
        Utils.dismissProgressDialog();
        // A null failure message closes the dialog without an alert.
        if (failureMessage != null) {
            Utils.showAlertDialog(mContext, getString(R.string.error), failureMessage);
        }
        // A failed first page shows the empty state instead of an unset list.
        if (mMessages == null) {
            setUpRecyclerView();
        }
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * Loads the next page once the first page has replaced the "0" cursor.
     */
    @Override
    public void onScrollEnd() {
        // Without network nothing happens, not even a toast; while a reset is pending the cursor
        // is "0", so scrolling does not page.
        if (Utils.isNetworkAvailable(mContext) && !mSeqCode.equals("0")) {
            invokeNoticeboardApi();
        }
    }

    /**
     * A comment submitted on the comment screen changes its post's count, so the list reloads.
     */
    @Override
    public void onCommentFragmentClosed(boolean isAnyLikeOrCommentWasSubmitted) {
        if (isAnyLikeOrCommentWasSubmitted) {
            // The reload is a full reset, so any active search is dropped as well.
            onReloadNB();
        }
    }

    /**
     * Public so the host can trigger the same full reload.
     */
    public void onReloadNB() {
        setUpNoticeboard();
    }

    /**
     * A post saved on the compose screen sets the reload flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DataStorage.getInstance().isReloadNbFlag()) {
            // Reloads on return from another screen only when the flag is set.
            onReloadNB();
        }
    }
}
