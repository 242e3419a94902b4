/*
 * Shows and changes the comments of one post. onCreateView reads the post from the arguments and
 * the school id from the host intent, then loadComments asks the server for the list, whose reply
 * fills the title count, the empty text and the rows. Send either posts a new comment or, once
 * onEditComment has set mEditedComment, sends an "E" modify; delete sends a "D" modify. A
 * successful post reply, and the loginResponse callbacks, mark mIsCommentSubmitted, clear the edit
 * state and the field, and reload the list, so the count and rows always come from the server.
 */
package com.beltero.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltero.R;
import com.beltero.adapter.CommentListAdapter;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ApiConstants;
import com.beltero.interfaces.OnFragmentClosedListener;
import com.beltero.model.BaseRequest;
import com.beltero.model.BaseResponse;
import com.beltero.model.comment.CommentListData;
import com.beltero.model.comment.CommentLoadRequest;
import com.beltero.model.comment.CommentLoadResponse;
import com.beltero.model.comment.CommentLoadResponseListener;
import com.beltero.model.comment.CommentLoadServiceProxy;
import com.beltero.model.comment.CommentModifyData;
import com.beltero.model.comment.CommentModifyRequest;
import com.beltero.model.comment.CommentModifyServiceProxy;
import com.beltero.model.comment.PostCommentRequest;
import com.beltero.model.comment.PostCommentResponseListener;
import com.beltero.model.comment.PostCommentServiceProxy;
import com.beltero.model.compose.LoginResponseListener;
import com.beltero.model.noticeboard.MessageList;
import com.beltero.utils.Utils;

import java.util.ArrayList;

/**
 * The comments of one post, shown over the host's content. The user adds a comment, and edits or
 * deletes an own one (the row's edit_del_acc). The school is the host's "school_id" extra. When
 * the screen is removed, a host that is an OnFragmentClosedListener learns whether a comment was
 * submitted.
 */
public class CommentFragment extends Fragment implements CommentLoadResponseListener,
        PostCommentResponseListener, LoginResponseListener {

    /**
     * Key under which getInstance stores the post and onCreateView reads it back.
     */
    private static final String ARG_MESSAGE = "message";
    /**
     * Api name of both edits and deletes; it travels in the aconfig part of the modify request.
     */
    private static final String MODIFY_COMMENT_API = "modifyNbComments";
    /**
     * The post whose msg id keys every request; each successful load writes the server's comment
     * count into it.
     */
    private MessageList mMessage;
    private String mSchoolId;
    private ListView mCommentListView;
    private TextView mTitleTextView, mEmptyTextView;
    private EditText mCommentEditText;
    /**
     * Both proxies are kept so onDestroyView can finish them; each field holds only the latest
     * call's proxy.
     */
    private CommentLoadServiceProxy mCommentLoadServiceProxy;
    private PostCommentServiceProxy mPostCommentServiceProxy;
    /**
     * Comment being edited; null means Send posts a new comment. Cleared after every successful
     * submit.
     */
    private CommentListData mEditedComment;
    /**
     * Set on any successful submit and reported to the host when the fragment is removed.
     */
    private boolean mIsCommentSubmitted;

    /**
     * The post goes into the arguments, which the fragment manager restores with the fragment.
     */
    public static Fragment getInstance(MessageList message) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        // Read here, so every request and callback that uses mMessage relies on onCreateView
        // having run first.
        mMessage = getArguments().getParcelable(ARG_MESSAGE);
        // Null when the host intent has no "school_id" extra.
        mSchoolId = getActivity().getIntent().getStringExtra("school_id");
        mCommentListView = view.findViewById(R.id.fragComment_ListView);
        mTitleTextView = view.findViewById(R.id.fragComment_title_TextView);
        mEmptyTextView = view.findViewById(R.id.fragComment_empty_TextView);
        mCommentEditText = view.findViewById(R.id.fragComment_EditText);
        view.findViewById(R.id.fragComment_close_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Popping removes this fragment, so onDestroyView sees isRemoving() and reports to
                // the host.
                getParentFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.fragComment_send_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });
        // The list is loaded again each time the view is created.
        loadComments();
        return view;
    }

    private void loadComments() {
        // Without network only a toast appears; the title and list stay unset.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.makeToast(getActivity(), getString(R.string.network_error));
            return;
        }
        CommentLoadRequest commentLoadRequest = new CommentLoadRequest();
        commentLoadRequest.setApi_name(ApiConstants.LOAD_COMMENT);
        commentLoadRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        commentLoadRequest.setApp_key("ANTA001");
        commentLoadRequest.setSch_id(mSchoolId);
        commentLoadRequest.setMsg_id(mMessage.getMsgId());
        mCommentLoadServiceProxy = new CommentLoadServiceProxy(getActivity(), this);
        mCommentLoadServiceProxy.loadCommentList(commentLoadRequest);
    }

    /**
     * Posts the typed text as a new comment, or as the new text of the comment being edited.
     */
    private void sendComment() {
        String text = mCommentEditText.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input sends nothing and stays in the
        // field.
        if (text.isEmpty()) {
            return;
        }
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.makeToast(getActivity(), getString(R.string.network_error));
            return;
        }
        // Edit mode is checked only after the network check, so an edit without network just
        // toasts and keeps the edit pending.
        if (mEditedComment != null) {
            modifyComment(mEditedComment, "E", text);
            return;
        }
        PostCommentRequest postCommentRequest = new PostCommentRequest();
        postCommentRequest.setApi_name(ApiConstants.POST_LOAD_COMMENT);
        postCommentRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        postCommentRequest.setApp_key("ANTA001");
        postCommentRequest.setSch_id(mSchoolId);
        postCommentRequest.setMsg_id(mMessage.getMsgId());
        postCommentRequest.setCom_cont(text);
        mPostCommentServiceProxy = new PostCommentServiceProxy(getActivity(), this);
        mPostCommentServiceProxy.postComment(postCommentRequest);
    }

    /**
     * Puts the comment's text in the field; the next send replaces it.
     */
    public void onEditComment(CommentListData comment) {
        mEditedComment = comment;
        mCommentEditText.setText(comment.getCom_cont());
    }

    public void onDeleteComment(CommentListData comment) {
        // Delete carries no text and leaves any edit in progress untouched.
        modifyComment(comment, "D", null);
    }

    /**
     * The request is nested: aconfig holds the keys common to school requests, adata holds msg id,
     * comment id, new text and the type, "E" or "D".
     */
    private void modifyComment(CommentListData comment, String modifyType, String text) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setApi_name(MODIFY_COMMENT_API);
        baseRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        baseRequest.setApp_key("ANTA001");
        baseRequest.setSch_id(mSchoolId);
        CommentModifyData commentModifyData = new CommentModifyData();
        commentModifyData.setMsg_id(mMessage.getMsgId());
        commentModifyData.setCom_id(comment.getCom_id());
        commentModifyData.setCom_cont(text);
        commentModifyData.setMod_typ(modifyType);
        CommentModifyRequest commentModifyRequest = new CommentModifyRequest();
        commentModifyRequest.setAconfig(baseRequest);
        commentModifyRequest.setAdata(commentModifyData);
        new CommentModifyServiceProxy(this).doModify(commentModifyRequest);
    }

    @Override
    public void commentLoadResponseSuccess(CommentLoadResponse response) {
        // A reply can arrive after the fragment is detached; the views are then left alone.
        if (!isAdded()) {
            return;
        }
        ArrayList<CommentListData> comments = new ArrayList<>();
        String count = "0";
        // A null reply or any status other than "S" shows count "0" and the empty text, and
        // mMessage keeps its old count. Example: res_stat "E" gives title with "0" and an empty
        // list.
        if (response != null && "S".equals(response.getRes_stat())) {
            comments = response.getRes_data().getCom_list();
            count = response.getRes_data().getCom_cnt();
            mMessage.setComCnt(count);
        }
        mTitleTextView.setText(getString(R.string.comment_count, count));
        mEmptyTextView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter on every load replaces the previous rows, and the fragment is handed to
        // it.
        mCommentListView.setAdapter(new CommentListAdapter(getActivity(), comments, this));
    }

    @Override
    public void commentLoadResponseFailure(String errorMsg) {
        if (isAdded()) {
            Utils.showAlertDialog(getActivity(), getString(R.string.error), errorMsg);
        }
    }

    @Override
    public void postCommentResponseSuccess(Object response) {
        onCommentSubmitted();
    }

    @Override
    public void postCommentResponseFailure(String errorMsg) {
        // A failed post shows the same alert as a failed load; the typed text and edit state stay,
        // so Send can be pressed again.
        commentLoadResponseFailure(errorMsg);
    }

    @Override
    public void loginResponseSuccess(BaseResponse response) {
        onCommentSubmitted();
    }

    @Override
    public void loginResponseFailure(String errorMessage) {
        commentLoadResponseFailure(errorMessage);
    }

    private void onCommentSubmitted() {
        // Set even when the fragment is no longer added, before the view-dependent steps.
        mIsCommentSubmitted = true;
        mEditedComment = null;
        if (isAdded()) {
            // Clearing the field and reloading also follow an edit, so the new text and count come
            // from the server.
            mCommentEditText.setText("");
            loadComments();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Either proxy is null if its call was never made, for example no Send before closing.
        if (mCommentLoadServiceProxy != null) {
            mCommentLoadServiceProxy.finish();
        }
        if (mPostCommentServiceProxy != null) {
            mPostCommentServiceProxy.finish();
        }
        // Only a removal (Close or Back) is reported, not the host going away.
        if (isRemoving() && getActivity() instanceof OnFragmentClosedListener) {
            ((OnFragmentClosedListener) getActivity()).onCommentFragmentClosed(mIsCommentSubmitted);
        }
    }
}
