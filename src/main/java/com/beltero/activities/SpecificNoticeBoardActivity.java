/*
 * Shows a single noticeboard post, using the same adapter as the list, and hosts its comment and
 * like panels. loadPost builds a request for the post's msg id and sends it through
 * NoticeboardServiceProxy, with this activity as the listener. The success callback swaps in a
 * fresh adapter. The post is loaded again in three cases: when DataStorage's reload flag is set on
 * resume, when a comment panel closes with load true, or on the first create.
 */
package com.beltero.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltero.R;
import com.beltero.adapter.NoticeboardAdapter;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ApiConstants;
import com.beltero.fragments.CommentFragment;
import com.beltero.fragments.LikeFragment;
import com.beltero.helpers.DataStorage;
import com.beltero.interfaces.OnCommentImageClickListener;
import com.beltero.interfaces.OnFragmentClosedListener;
import com.beltero.interfaces.OnLikeCountClickListener;
import com.beltero.model.noticeboard.MessageList;
import com.beltero.model.noticeboard.NoticeboardRequest;
import com.beltero.model.noticeboard.NoticeboardResponse;
import com.beltero.model.noticeboard.NoticeboardResponseListener;
import com.beltero.model.noticeboard.NoticeboardServiceProxy;
import com.beltero.utils.Utils;

/**
 * One noticeboard post, by the extras "NB_ID" (its msg id) and "school_id", with the same row,
 * comments and likes as the noticeboard list.
 */
public class SpecificNoticeBoardActivity extends FragmentActivity implements NoticeboardResponseListener,
        OnCommentImageClickListener, OnLikeCountClickListener, OnFragmentClosedListener {

    /**
     * The message id from the NB_ID extra, sent as msg_id.
     */
    private String nbId;
    private String schoolId;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_notice_board);
        // getStringExtra gives null when the extra is missing, and that null is then sent in the
        // request.
        nbId = getIntent().getStringExtra("NB_ID");
        schoolId = getIntent().getStringExtra("school_id");
        mRecyclerView = findViewById(R.id.specificNb_RecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.specificNb_back_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadPost();
    }

    private void loadPost() {
        // When offline, the method returns before any progress dialog is shown, so there is
        // nothing to dismiss.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showAlertDialog(this, getString(R.string.error), getString(R.string.network_error_message));
            return;
        }
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        NoticeboardRequest request = new NoticeboardRequest();
        request.setApi_name(ApiConstants.GET_SPECIFIC_NOTICEBOARD);
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        // Every request carries the same fixed app key, next to the stored installation key.
        request.setApp_key("ANTA001");
        request.setSch_id(schoolId);
        request.setMsg_id(nbId);
        // The proxy gets this activity both as its context and as the listener for the two
        // callbacks below.
        new NoticeboardServiceProxy(this, this).getNoticeboard(request);
    }

    /**
     * A post saved on the compose screen sets the reload flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a single save triggers only one reload.
        if (DataStorage.getInstance().isReloadSpecificNb()) {
            DataStorage.getInstance().setReloadSpecificNb(false);
            loadPost();
        }
    }

    @Override
    public void noticeboardResponseSuccess(NoticeboardResponse response) {
        // The dialog is dismissed on both the success and the failure path.
        Utils.dismissProgressDialog();
        // Comparing with the literal first avoids a NullPointerException on a null status. A
        // status other than S leaves the shown post unchanged and shows no message.
        if (response != null && "S".equals(response.getResStat())) {
            mRecyclerView.setAdapter(new NoticeboardAdapter(this, response.getResData().getMsgList(), schoolId));
        }
    }

    @Override
    public void noticeboardResponseFailure(String failureMessage) {
        Utils.dismissProgressDialog();
        Utils.showAlertDialog(this, getString(R.string.error), failureMessage);
    }

    @Override
    public void onCommentImageClicked(MessageList msgListItem) {
        // The fragment is added over the list rather than replacing it. addToBackStack lets Back
        // remove it.
        getSupportFragmentManager().beginTransaction().add(R.id.specificNb_content_FrameLayout,
                CommentFragment.getInstance(msgListItem)).addToBackStack(null).commit();
    }

    @Override
    public void onLikeCountClicked(MessageList msgListItem) {
        // The likes panel opens in the same container and with the same back-stack behaviour as
        // comments.
        getSupportFragmentManager().beginTransaction().add(R.id.specificNb_content_FrameLayout,
                LikeFragment.getInstance(msgListItem)).addToBackStack(null).commit();
    }

    @Override
    public void onCommentFragmentClosed(boolean load) {
        // Only a close that reports a change, with load true, triggers another request.
        if (load) {
            loadPost();
        }
    }
}
