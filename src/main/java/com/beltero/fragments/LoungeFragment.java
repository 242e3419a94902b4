/*
 * Shows a scrollable, searchable list of messages for the host activity's school, fetched a page
 * at a time through LoungeServiceProxy and shown by a NewLoungeContentAdapter. The fields
 * mMessages, mSeqCode and mSearchString hold the list state: a reset sets mMessages to null and
 * the cursor to "0", so the next reply rebuilds the adapter instead of appending to it. The
 * adapter calls back into this fragment for scroll end, reloads, downloads and playback, and those
 * paths pass through a storage permission check. Message edits made on other screens come back
 * through the LoungeDataStorage singleton and are applied on resume or when the comment screen
 * closes. A filter dialog is loaded and saved through two more service proxies, and a save reloads
 * the list.
 */
package com.beltero.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;
import com.google.gson.Gson;
import com.beltero.R;
import com.beltero.activities.NewLoungeActivity;
import com.beltero.adapter.NewLoungeContentAdapter;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.events.ClearBadgeEvent;
import com.beltero.helpers.DownLoadManager;
import com.beltero.helpers.Filter;
import com.beltero.helpers.LoungeDataStorage;
import com.beltero.helpers.NewLoungeActivityHelper;
import com.beltero.interfaces.LoungeFileCreationRequestListener;
import com.beltero.interfaces.LoungeOnShareClickListener;
import com.beltero.interfaces.LoungePlayFileListener;
import com.beltero.interfaces.LoungeResponseListener;
import com.beltero.interfaces.LoungeScrollListener;
import com.beltero.interfaces.OnFragmentClosedListener;
import com.beltero.interfaces.OnItemClickedListener;
import com.beltero.interfaces.OnSlidingMenuClick;
import com.beltero.interfaces.ReloadLoungeListener;
import com.beltero.model.filter.FilterRequest;
import com.beltero.model.filter.FilterResponse;
import com.beltero.model.filter.FilterResponseData;
import com.beltero.model.filter.FilterResponseListener;
import com.beltero.model.filter.FilterServiceProxy;
import com.beltero.model.lounge.LoungeRequest;
import com.beltero.model.lounge.LoungeResponse;
import com.beltero.model.lounge.LoungeServiceProxy;
import com.beltero.model.lounge.MessageList;
import com.beltero.model.savefilter.SaveFilterRequest;
import com.beltero.model.savefilter.SaveFilterResponse;
import com.beltero.model.savefilter.SaveFilterResponseListener;
import com.beltero.model.savefilter.SaveFilterServiceProxy;
import com.beltero.utils.SmoothScrollLayoutManager;
import com.beltero.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the callback target for the adapter, the lounge, filter and save-filter proxies, and the
 * Filter dialog, which is built with this fragment as its listener.
 */
public class LoungeFragment extends BaseFragment implements LoungeResponseListener, LoungeScrollListener, OnFragmentClosedListener, ReloadLoungeListener,
        OnItemClickedListener, LoungeFileCreationRequestListener, LoungeOnShareClickListener, LoungePlayFileListener, FilterResponseListener, SaveFilterResponseListener {
    private static final String SHOWCASE_ID = "Lounge_Example";
    /**
     * Request code passed to requestPermissions when a download needs storage; playFile passes on
     * whatever code its caller gives.
     */
    private static final int STORAGE_REQUEST = 1;
    public static final int AUDIO_STORAGE_REQUEST = 2;
    public static final int VIDEO_STORAGE_REQUEST = 3;
    /**
     * Matched in onActivityResult to restore the video player's position and play state.
     */
    public int REQUEST_CODE = 12;


    protected EditText mSearchEditText;
    protected ArrayList<MessageList> mMessages;
    protected NewLoungeContentAdapter mAdapter;
    protected LinearLayout mRootLinearlayout;
    protected RecyclerView mRecyclerView;
    protected ImageView mMenuImageView;
    public Context mContext;
    protected TextView mErrorTextView;
    private String mTempSeqCode;
    /**
     * mSeqCode is the paging cursor sent as seq_code, where "0" asks for the first page and each
     * reply supplies the next value; mSearchString is sent as ser_key, and an empty value means no
     * search.
     */
    protected String mSeqCode, mAccType, mSearchString = "";
    protected TextView mMessageListToolBarTitle;
    /**
     * Set by setSearchListFlag just before each request: true only while a non-empty search string
     * is active.
     */
    protected boolean mIsSearchList = false;
    private String mFileName;
    /**
     * Mirrors the "storagePermission" preference and becomes true once the permission has been
     * requested, so later refusals show a hint instead of asking again.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    protected SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * The like/comment setting from the first page of a reply, handed to each new adapter.
     */
    private String mMesscommlike;
    protected ImageView mNewStoryImageView;
    protected SwipeRefreshLayout mSwipeLayout;
    private ArrayList<MessageList> mTempMessagesAL;
    private NewLoungeContentAdapter.ViewHolder mViewHolder;
    private File mFile;
    /**
     * Records whether the last permission check came from playback (true) or from a download
     * (false).
     */
    private boolean mIsPlayOnly;
    /**
     * Kept so that a successful save can dismiss the same dialog that was shown.
     */
    private Filter dialog;
    private ArrayList<FilterResponseData> filterResponses;
    /**
     * Set only when the host is a NewLoungeActivity; the adapter and every request read schoolId
     * from it.
     */
    private NewLoungeActivity activity;
    private NewLoungeActivityHelper helper;

    /**
     * The setup order matters: init sets mContext before the preferences are read, initViews finds
     * every view before any of them is configured, and setUpRecyclerView creates the adapter
     * before setUpLounge sends the first request.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;

        if (getActivity() instanceof NewLoungeActivity) {
            activity = (NewLoungeActivity) getActivity();
        }

        view = inflater.inflate(R.layout.fragment_lounge, container, false);
        init();
        initSharedPref();
        initViews(view);
        setUpTitle(view);
        setUpViews();
        setUpRecyclerView();
        setOnClickListeners();
        setOnFocusChangeListeners();
        setUpLounge();
        setUpSwipeLayout();
        setOnTouchListeners();
        setUpSearchActionInKeyboard();


        return view;
    }

    /**
     * mContext is the host activity, and a cursor of "0" makes the first request fetch the first
     * page.
     */
    protected void init() {
        mContext = getActivity();
        mSeqCode = "0";
    }

    /**
     * Sends the given filter list for the host's school, and does nothing when offline. The reply
     * arrives in onSaveFilterResponseSuccess or onSaveFilterResponseFailure.
     */
    public void saveFilterRequest(ArrayList<FilterResponseData> filterList) {
        if (Utils.isNetworkAvailable(mContext)) {
            SaveFilterRequest saveFilterRequest = new SaveFilterRequest();
            saveFilterRequest.setApi_name("saveNbFilter");
            saveFilterRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            saveFilterRequest.setApp_key("ANTA001");
            saveFilterRequest.setSch_id(activity.schoolId);
            saveFilterRequest.setMn_set(filterList);
            new SaveFilterServiceProxy(mContext, this).saveloadFilter(saveFilterRequest);
        }
    }

    /**
     * Shows a blocking progress dialog, then asks for the filter options. Both reply handlers
     * dismiss the dialog, and nothing happens when offline.
     */
    private void InvokeApiRequest() {
        if (Utils.isNetworkAvailable(mContext)) {
            Utils.showProgressDialog(mContext, false, getResources().getString(R.string.loading_message));
            FilterRequest filterRequest = new FilterRequest();
            filterRequest.setApi_name("loadNbFilter");
            filterRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            filterRequest.setApp_key("ANTA001");
            filterRequest.setSch_id(activity.schoolId);

            new FilterServiceProxy(mContext, this).loadFilter(filterRequest);
        }
    }

    /**
     * When data is present, the whole response is serialized to JSON and passed as the
     * "filter_list" argument to a new Filter dialog shown on the activity's fragment manager. A
     * reply without res_data only dismisses the progress dialog.
     */
    @Override
    public void onFilterResponseSuccess(FilterResponse filterResponse) {
        Utils.dismissProgressDialog();
        if (filterResponse.getRes_data() != null) {
            filterResponses = filterResponse.getRes_data();
            String content = new Gson().toJson(filterResponse).toString();
            Bundle args = new Bundle();
            args.putString("filter_list", content);
            dialog = new Filter(this);
            dialog.setArguments(args);
            dialog.show(getActivity().getFragmentManager(), "");
        }
    }


    /**
     * Dismisses the progress dialog and shows an alert only when the server gave a message.
     */
    @Override
    public void onFilterResponseFailure(String msg) {
        Utils.dismissProgressDialog();
        if (msg != null)
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), msg);
    }

    /**
     * Uses the private "teacher_app" preferences; the editor is kept for the permission flag
     * written in isStoragePermissionGranted.
     */
    protected void initSharedPref() {
        mSharedPreferences = mContext.getSharedPreferences("teacher_app", Context.MODE_PRIVATE);
        mSharedPreferenceEditor = mSharedPreferences.edit();
        mIsNeverAskAgainClickedForStorage = mSharedPreferences.getBoolean("storagePermission", false);
    }

    protected void initViews(View view) {
        mSwipeLayout = view.findViewById(R.id.fragNb_SwipeRefreshLayout);
        mMenuImageView = view.findViewById(R.id.fragNb_menu_ImageView);
        mSearchEditText = view.findViewById(R.id.fragNb_search_EditText);
        mRecyclerView = view.findViewById(R.id.fragNb_RecyclerView);
        mErrorTextView = view.findViewById(R.id.fragNb_errorTextView);
        mNewStoryImageView = view.findViewById(R.id.fragNb_newStory_ImageView);
        mRootLinearlayout = view.findViewById(R.id.frag_noticeboard_Root_LinearLayout);
    }

    private void setUpTitle(View view) {
        TextView title = view.findViewById(R.id.Title);
        title.setText(getResources().getString(R.string.lounge));
    }

    /**
     * Builds a new adapter over mMessages each time it is called, creating an empty list when
     * mMessages is null. It runs after a fresh first page, an empty or failed reply, or a non-"S"
     * status, and it also decides whether the empty-list text shows.
     */
    public void setUpRecyclerView() {
        if (mMessages == null)
            mMessages = new ArrayList<>();
        mAdapter = new NewLoungeContentAdapter(mContext, mMesscommlike, mMessages, activity.schoolId, activity, this, getLifecycle());
        mAdapter.setNbScrollListener(this);
        mAdapter.setOnShareClicklistener(this);
        mAdapter.setmPlayFileListener(this);
        // Only the index of an edited message is stored here. onResume and onCommentFragmentClosed
        // read it back and compare it against the stored message's id.
        mAdapter.setMessageUpdateListener(new MessageUpdatedListener() {
            @Override
            public void onMessageUpdated(MessageList updatedMessage, int indexAt) {
                LoungeDataStorage.getInstance().setUpdatePosition(indexAt);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setOnNBReloadListener(this);
        mAdapter.setFileCreationRequestListener(this);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(mContext));

        if (mMessages.size() > 0)
            mErrorTextView.setVisibility(View.GONE);
        else {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // On every scroll, the adapter receives the first and last visible positions from
                // the layout manager.
                super.onScrolled(recyclerView, dx, dy);
                mAdapter.setFirstAndLastVisibleIndex(((SmoothScrollLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition(), ((SmoothScrollLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition());
            }
        });

    }

    /**
     * Dismisses the filter dialog and reloads from the first page, so the list reflects the saved
     * filter.
     */
    @Override
    public void onSaveFilterResponseSuccess(SaveFilterResponse filterResponse) {
        dialog.dismiss();
        setUpLounge();
    }

    @Override
    public void onSaveFilterResponseFailure(String msg) {
        Utils.dismissProgressDialog();
        if (msg != null)
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), msg);
    }

    protected void setOnClickListeners() {

        // The host context must implement OnSlidingMenuClick, because the cast happens on each
        // tap.
        mMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnSlidingMenuClick) mContext).onMenuClick();
            }


        });
        // The filter entry sits inside the root layout; tapping it loads the filter options, and
        // the reply opens the dialog.
        mRootLinearlayout.findViewById(R.id.fragNb_filter_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InvokeApiRequest();
            }
        });

    }

    /**
     * While the search field has focus the window pans instead of resizing under the keyboard, and
     * it goes back to resizing when focus leaves. The null checks cover focus changes after the
     * fragment has detached.
     */
    public void setOnFocusChangeListeners() {
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (getActivity() != null)
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                } else {
                    if (getActivity() != null)
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });
    }

    private void setUpSwipeLayout() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Uses the top edge of the first attached child: a top of 0 or more means the list
                // is at its top, and an empty list counts as 0. For example, a top of -40 px
                // disables the pull, so the gesture scrolls the list instead of refreshing it.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // A pull hides the new-story indicator and clears the temporary cursor and list, then does
        // a full reset through setUpLounge. That reset also clears any active search, and
        // invokeLoungeApi skips its progress dialog because the spinner is already showing.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNewStoryImageView.setVisibility(View.GONE);
                mTempSeqCode = null;

                    if (mTempMessagesAL != null) {
                        mTempMessagesAL.clear();
                    }
                    setUpLounge();

            }
        });
    }

    protected void setOnTouchListeners() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the down event hides the keyboard, and returning true for it keeps that
                // event from the list's own touch handling; every other event passes through.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    View v = getActivity().getCurrentFocus();
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    return true;
                }

                return false;
            }
        });
    }

    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Starting a search sets the cursor to "0" and mMessages to null, so the reply
                // replaces the list with results instead of appending them. An empty query reloads
                // the full list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchEditText.getText() != null) {
                        mSearchString = mSearchEditText.getText().toString();
                        mSeqCode = "0";
                        mMessages = null;

                        //Hide keyboard after search pressed
                        Utils.hideKeyboard(mContext);

                        //Invoke lounge api
                        invokeLoungeApi();

                        // Returning true consumes the search action; any other editor action is
                        // left to the default handling.
                        return true;

                    }
                    return false;
                }
                return false;
            }
        });


    }


    /**
     * When online, clears the list, the search box, the search string and the cursor, then
     * requests the first page. The reload flag is cleared so onResume does not reload again. When
     * offline, the network error replaces the empty-list text only if nothing is on screen, and
     * the refresh spinner is stopped.
     */
    protected void setUpLounge() {

        if (Utils.isNetworkAvailable(mContext)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            mErrorTextView.setVisibility(View.GONE);
            mErrorTextView.setText(R.string.nb_empty);

            //Invoke lounge api
            invokeLoungeApi();

            //Reset global flag
            LoungeDataStorage.getInstance().setReloadNbFlag(false);

        } else {

            if (mMessages == null || mMessages.size() == 0) {
                mErrorTextView.setText(R.string.network_error);
                mErrorTextView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Sends the school id, cursor and search key, and updates the search flag first. A progress
     * dialog shows only when the fragment is attached and no pull-to-refresh spinner is running.
     */
    private void invokeLoungeApi() {
        if (Utils.isNetworkAvailable(mContext)) {

            if (isAdded() && !mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_nb));
            }

            LoungeRequest loungeRequest = new LoungeRequest();
            loungeRequest.setApi_name("getLoungeData_v3");
            loungeRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            loungeRequest.setApp_key("ANTA001");
            loungeRequest.setSch_id(activity.schoolId);
            loungeRequest.setSeq_code(mSeqCode);
            loungeRequest.setSer_key(mSearchString);

            System.out.print(loungeRequest);

            setSearchListFlag();

            new LoungeServiceProxy(mContext, this).getLounge(loungeRequest);


            try {
                // Only a first-page request clears the badge. For example, "0" posts a
                // ClearBadgeEvent, "57" posts nothing, and a non-numeric cursor makes
                // Integer.valueOf throw, which is caught and only logged.
                if (mSeqCode != null && Integer.valueOf(mSeqCode) == 0) {
                    EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
                }
            }catch (Exception e){
                Log.d(getClass().getName(), mSeqCode);
            }

        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }


    /**
     * Returns early if storage permission is missing, which may trigger a permission prompt. A
     * failure to create the "teacher_app" folder in external storage is only logged, and the
     * method carries on.
     */
    @Override
    public void onFileCreationRequestHandled(String fileName, NewLoungeContentAdapter.ViewHolder viewHolder, DownLoadManager manager, boolean isAudio) {
        mFileName = fileName;

        if (!isStoragePermissionGranted(STORAGE_REQUEST, false)) {
            return;
        }


        File folder = new File(Environment.getExternalStorageDirectory(), File.separator + "teacher_app");
        boolean success = true;

        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (!success) {
            Log.e(getClass().getName(), "File Creation Failed");
        }

        if (fileName != null && !fileName.equals("")) {
            String name = null, extension = null;
            int indexOfDot;
            // For example, "notes.pdf" splits at index 5 into "notes" and ".pdf", while "readme"
            // has no dot and gives index 6 and an empty extension. Joining the two parts always
            // rebuilds the original name.
            indexOfDot = fileName.lastIndexOf(".");
            // A name without a dot has no extension
            if (indexOfDot < 0) {
                indexOfDot = fileName.length();
            }
            name = fileName.substring(0, indexOfDot);
            extension = fileName.substring(indexOfDot);
            File file = new File(folder.getAbsolutePath() + "/" + name + extension);

            // A name such as "../x.pdf" resolves outside the folder, so it is rejected with a
            // toast and nothing is downloaded.
            if (!isInsideFolder(folder, file)) {
                if (getContext() != null)
                    Toast.makeText(getContext(), R.string.invalid_file_name, Toast.LENGTH_SHORT).show();
                return;
            }

            // A file that already exists is not downloaded again.
            if (!file.exists() && mAdapter != null) {
                mAdapter.startDownload(file);
            }
        } else {
            if (getContext() != null)
                Toast.makeText(getContext(), R.string.invalid_file_name, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Canonical paths resolve ".." and links. The separator added to the folder path stops a
     * sibling such as "teacher_app2" from matching the "teacher_app" prefix, and an IOException
     * counts as outside.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isStoragePermissionGranted(int request, boolean isPlayOnly) {
        mIsPlayOnly = isPlayOnly;
        // Returns true on API levels below 23 or when no activity is attached. Otherwise it
        // returns true only if WRITE_EXTERNAL_STORAGE is already granted, so a request or a hint
        // always ends in false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {

                Log.v(getClass().getName(), "Permission is revoked");
                // The first refusal asks, because the flag is still false. After a "never ask
                // again" the rationale check is false and the flag is true, so only the snackbar
                // appears. The flag is written with commit, so the write is synchronous.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !mIsNeverAskAgainClickedForStorage) {
                    // Ask for the permission and remember that it was asked once
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request);
                    mIsNeverAskAgainClickedForStorage = true;
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();

                } else {
                    // The user chose "never ask again", so only a hint can be shown
                    super.showSnackBar(mRootLinearlayout, getString(R.string.storage));
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }


    /**
     * Only status "S" changes the list. If mMessages is null after a reset, the reply replaces it,
     * the adapter is rebuilt, and the badge is cleared while the cursor still holds the request's
     * "0". Otherwise the page is appended, but only when the server's cursor differs from the one
     * sent.
     */
    @Override
    public void loungeResponseSuccess(LoungeResponse response) {

        if (response.getResStat().equals("S")) {

            if (response.getResData().getMsgList() == null) {
                Log.e("teacher_app", "Empty lounge message list");
                setUpRecyclerView();
            } else {
                if (mMessages == null) {
                    mMessages = response.getResData().getMsgList();
                    mMesscommlike = response.getResData().getShow_like_com();
                    setUpRecyclerView();
                    clearBadgeText();
                } else {
                    // For example, sending "20" and getting back "40" appends the page and moves
                    // the cursor to "40"; getting "40" back again appends nothing, which avoids a
                    // duplicate page.
                    if (!mSeqCode.equals(response.getResData().getSeqCode())) {
                        mMessages.addAll(response.getResData().getMsgList());

                        mAdapter.notifyDataSetChanged();
                    }
                }
                mSeqCode = response.getResData().getSeqCode();
            }
        } else {
            setUpRecyclerView();
        }
        // Every reply ends by stopping the refresh spinner and closing the progress dialog,
        // whatever its status.
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    @Override
    public void onItemClicked(int position, View view) {
    }


    /**
     * Uses the same rule as invokeLoungeApi: a ClearBadgeEvent is posted only while the cursor
     * parses to 0, and a parse failure is only logged.
     */
    private void clearBadgeText() {
        try {
            if (mSeqCode != null && Integer.valueOf(mSeqCode) == 0) {
                EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
            }
        }catch (Exception e){
            Log.d(getClass().getName(), mSeqCode);
        }
    }

    /**
     * An existing list stays on screen after a failure. Only when nothing has loaded is an empty
     * adapter built and the empty-list text shown.
     */
    @Override
    public void loungeResponseFailure(String failureMessage) {

        if (failureMessage != null) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), failureMessage);
        }
        if (mMessages == null) {
            setUpRecyclerView();
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();

    }

    /**
     * The adapter calls this when scrolling reaches the end. Nothing is requested while the cursor
     * is still "0", the value every reset sets before a first page arrives.
     */
    @Override
    public void onScrollEnd() {

        //Retrieve next messages
        if (Utils.isNetworkAvailable(mContext) && !mSeqCode.equals("0")) {

            invokeLoungeApi();

            //Reset global flag
            LoungeDataStorage.getInstance().setReloadNbFlag(false);

        } else if (mSwipeLayout.isRefreshing()) {

            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Restores pan mode while the fragment is attached. A submitted like or comment replaces the
     * stored index only when that slot holds a message with the same id, so a list reloaded in the
     * meantime is left alone. For example, a stored index of 3 against a 2-item list is skipped.
     */
    @Override
    public void onCommentFragmentClosed(boolean isAnyLikeOrCommentWasSubmitted) {
        if (isAdded()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        if (isAnyLikeOrCommentWasSubmitted) {
            MessageList updatedMessage = LoungeDataStorage.getInstance().getUpdatedMessage();
            int indexAt = LoungeDataStorage.getInstance().getUpdatePosition();

            if (updatedMessage != null && mMessages != null && indexAt != -1 && indexAt < mMessages.size()
                    && mMessages.get(indexAt).getMsgId().equals(updatedMessage.getMsgId())) {
                mMessages.set(indexAt, updatedMessage);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stops the current video and the media player before the fragment pauses.
     */
    @Override
    public void onPause() {
        if (mAdapter != null) {
            NewLoungeContentAdapter.VideoHolder videoHolder = mAdapter.getCurrentVideoHolder();
            if (videoHolder != null && videoHolder.vhPlayer != null) {
                videoHolder.vhPlayer.stop(false);
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.stopMediaPlayer();
        }
        super.onPause();
    }

    /**
     * Also dismisses any progress dialog that a pending request left open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment removed before its view was made has no adapter.
        if (mAdapter != null) {
            NewLoungeContentAdapter.VideoHolder videoHolder = mAdapter.getCurrentVideoHolder();
            if (videoHolder != null && videoHolder.vhPlayer != null) {
                videoHolder.vhPlayer.stop(false);
                mAdapter.notifyDataSetChanged();
                mAdapter.stopMediaPlayer();
            }
            mAdapter.stopMediaPlayer();
        }
        Utils.dismissProgressDialog();
    }

    /**
     * Keeps the file and holder, then checks permission in play-only mode; playback starts only
     * when the permission is already granted.
     */
    @Override
    public void playFile(File file, NewLoungeContentAdapter.ViewHolder viewHolder, int requestCode) {
        this.mFile = file;
        this.mViewHolder = viewHolder;

        if (!isStoragePermissionGranted(requestCode, true)) {
            return;
        } else {
            if (mAdapter != null) {
                mAdapter.playFile(mFile, mViewHolder);
            }
        }

    }

    /**
     * The adapter triggers this through setOnNBReloadListener; it does the same full reset as a
     * pull-to-refresh.
     */
    @Override
    public void onReloadNB() {
        setUpLounge();
    }

    /**
     * An empty search string marks a normal list, and any text marks a search result list.
     */
    private void setSearchListFlag() {
        if (mSearchString.length() > 0) {
            mIsSearchList = true;
        } else {
            mIsSearchList = false;
        }
    }

    /**
     * Listener used to update the message on nb
     */
    public interface MessageUpdatedListener {
        void onMessageUpdated(MessageList updatedMessage, int indexAt);
    }

    @Override
    public void onShareClicked(MessageList messageList) {
    }

    /**
     * A stored edit is applied only when the update flag is set and the id at the stored index
     * matches; the stored message and index are cleared after use. The flag is cleared in every
     * case. Each reload flag triggers its own full reload and is reset afterwards, so when both
     * are set, two reloads are issued.
     */
    public void onResume() {
        super.onResume();
        MessageList updatedMessage = LoungeDataStorage.getInstance().getUpdatedMessage();
        int indexAt = LoungeDataStorage.getInstance().getUpdatePosition();
        if (LoungeDataStorage.getInstance().getShouldUpdateMessageFlag() && updatedMessage != null) {
            if (mMessages != null && indexAt != -1 && indexAt < mMessages.size() && mMessages.get(indexAt) != null && mMessages.get(indexAt).getMsgId().equals(updatedMessage.getMsgId())) {
                mMessages.set(indexAt, updatedMessage);
                mAdapter.notifyItemChanged(indexAt);

                LoungeDataStorage.getInstance().setUpdatedMessage(null);
                LoungeDataStorage.getInstance().setUpdatePosition(-1);
            }
        }

        LoungeDataStorage.getInstance().setShouldUpdateMessageFlag(false);
        //Reload noticeboard logic
        if (LoungeDataStorage.getInstance().isReloadNbFlag()) {
            onReloadNB();
            LoungeDataStorage.getInstance().setReloadNbFlag(false);
        }

        //Reload noticeboard logic after sharing file
        if (LoungeDataStorage.getInstance().isReloadNbAfterShare()) {
            onReloadNB();
            LoungeDataStorage.getInstance().setReloadNbAfterShare(false);
        }

    }

    /**
     * Runs only on RESULT_OK for REQUEST_CODE. It seeks the adapter's shared static Vimeo player
     * to the returned time, then plays it if the state name is PLAYING or pauses it if the name is
     * PAUSED; any other state leaves it at the sought position.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                float videoTime = data.getFloatExtra("RESULT_STATE_VIDEO_PLAY_AT", 0);
                NewLoungeContentAdapter.vimeoPlayer.seekTo(videoTime);
                PlayerState playerState = PlayerState.valueOf(data.getStringExtra("RESULT_STATE_PLAYER_STATE"));
                Log.e("jhbvkhbxkvhb", String.valueOf(playerState));
                if (playerState.equals(PlayerState.PLAYING)) {
                    NewLoungeContentAdapter.vimeoPlayer.play();
                } else if (playerState.equals(PlayerState.PAUSED)) {
                    NewLoungeContentAdapter.vimeoPlayer.pause();
                }

            }
        }

    }

}
