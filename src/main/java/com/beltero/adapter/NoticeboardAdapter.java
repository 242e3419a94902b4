/*
 * Turns a list of posts into noticeboard rows and wires each row's taps. onBindViewHolder fills a
 * row from one MessageList and captures that post and its like state in the row's click listeners.
 * The like tap goes through the static postLike, which sends the request. On success it changes
 * the same MessageList object in place and redraws the whole adapter, so the next bind shows the
 * new state. Binding the last position calls the scroll listener, if one was set, so the caller
 * can fetch more posts into the shared list.
 */
package com.beltero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltero.R;
import com.beltero.activities.ComposeActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ApiConstants;
import com.beltero.imagecaching.MenorImageView;
import com.beltero.interfaces.NoticeboardScrollListener;
import com.beltero.interfaces.OnCommentImageClickListener;
import com.beltero.interfaces.OnLikeCountClickListener;
import com.beltero.model.BaseResponse;
import com.beltero.model.compose.LoginResponseListener;
import com.beltero.model.noticeboard.MessageList;
import com.beltero.model.noticeboard.NoticeboardRequest;
import com.beltero.model.noticeboard.PostLikeServiceProxy;
import com.beltero.utils.Utils;

import java.util.ArrayList;

/**
 * Rows of noticeboard posts. The host activity must implement OnCommentImageClickListener and
 * OnLikeCountClickListener: the comment count opens the comments, the like count the users who
 * like the post. Like toggles the user's like on the server; Edit, shown on the user's own posts,
 * opens ComposeActivity with the post.
 */
public class NoticeboardAdapter extends RecyclerView.Adapter<NoticeboardAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's own list, kept by reference: posts it adds show only after it notifies the
     * adapter, and postLike edits these objects directly.
     */
    private ArrayList<MessageList> mMessages;
    private String mSchoolId;
    /**
     * Optional; while null, reaching the last row asks for nothing.
     */
    private NoticeboardScrollListener mNbScrollListener;

    public NoticeboardAdapter(Context context, ArrayList<MessageList> messages, String schoolId) {
        mContext = context;
        mMessages = messages;
        mSchoolId = schoolId;
    }

    public void setNbScrollListener(NoticeboardScrollListener nbScrollListener) {
        mNbScrollListener = nbScrollListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_noticeboard, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listeners below keep this row's post; a recycled row gets new listeners on
        // its next bind.
        final MessageList message = mMessages.get(position);
        holder.nameTextView.setText(message.getUsrNam());
        holder.timeTextView.setText(message.getMsgTime());
        holder.textTextView.setText(message.getMsgText());
        // The first attachment stands for all of them: its thumbnail, else the file itself.
        if (message.getMediaCont().isEmpty()) {
            holder.mediaImageView.setVisibility(View.GONE);
        } else {
            String thumbnail = message.getMediaCont().get(0).getMImg();
            holder.mediaImageView.setVisibility(View.VISIBLE);
            holder.mediaImageView.setImageUrl(thumbnail == null || thumbnail.isEmpty()
                    ? message.getMediaCont().get(0).getMUrl() : thumbnail, false);
        }
        // Read once per bind and captured by the like tap: after a successful like the adapter
        // redraws, this is read again, and the next tap sends the opposite action.
        final boolean liked = ApiConstants.MSG_LIKE_YES.equals(message.getLikStat());
        holder.likeTextView.setText(liked ? R.string.unlike : R.string.like);
        holder.likeCountTextView.setText(mContext.getString(R.string.like_count, message.getLikeCnt()));
        holder.commentCountTextView.setText(mContext.getString(R.string.comment_count, message.getComCnt()));
        // Only the exact string "Y" shows Edit; null, "y" or any other value hides it, since
        // equals is called on the literal.
        holder.editTextView.setVisibility("Y".equals(message.getEdiAcc()) ? View.VISIBLE : View.GONE);

        holder.likeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing this adapter lets postLike redraw these rows when the server answers.
                postLike(mContext, mSchoolId, message, liked, NoticeboardAdapter.this);
            }
        });
        // The host is cast at tap time, so a context that lacks the interface fails on the tap,
        // not on bind.
        holder.likeCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnLikeCountClickListener) mContext).onLikeCountClicked(message);
            }
        });
        holder.commentCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnCommentImageClickListener) mContext).onCommentImageClicked(message);
            }
        });
        holder.editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPost(message);
            }
        });

        // Showing the last row asks for the next page.
        if (position == mMessages.size() - 1 && mNbScrollListener != null) {
            mNbScrollListener.onScrollEnd();
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Sends the like (or its withdrawal) and, once the server took it, shows the new state and
     * count on the adapter's row. The lounge's rows like their posts through it too.
     */
    static void postLike(final Context context, String schoolId, final MessageList message, final boolean liked,
                         final RecyclerView.Adapter<?> adapter) {
        // Without a network the post keeps its state and no request is made.
        if (!Utils.isNetworkAvailable(context)) {
            Utils.makeToast(context, context.getString(R.string.network_error));
            return;
        }
        NoticeboardRequest likeRequest = new NoticeboardRequest();
        likeRequest.setApi_name(ApiConstants.POST_NB_LIKE);
        likeRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        likeRequest.setApp_key("ANTA001");
        likeRequest.setSch_id(schoolId);
        likeRequest.setMsg_id(message.getMsgId());
        new PostLikeServiceProxy(new LoginResponseListener() {
            @Override
            public void loginResponseSuccess(BaseResponse response) {
                // The count, stored as text, is adjusted locally instead of reloaded: liked with
                // "5" becomes "4", not liked with "5" becomes "6". A count that is not a number
                // makes parseInt throw.
                int count = Integer.parseInt(message.getLikeCnt()) + (liked ? -1 : 1);
                message.setLikeCnt(String.valueOf(count));
                message.setLikStat(liked ? ApiConstants.MSG_LIKE_NO : ApiConstants.MSG_LIKE_YES);
                // The row's position is not known here, so every row is redrawn.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void loginResponseFailure(String errorMessage) {
                // On failure the post's state and count stay as they were.
                Utils.showAlertDialog(context, context.getString(R.string.error), errorMessage);
            }
        }).postLike(likeRequest);
    }

    /**
     * Opens the compose screen on the post; it starts from the post's own attachments.
     */
    private void editPost(MessageList message) {
        Intent composeIntent = new Intent(mContext, ComposeActivity.class);
        // The post travels as an extra, so MessageList must be Serializable or Parcelable for
        // putExtra to accept it.
        composeIntent.putExtra(ComposeActivity.MESSAGE, message);
        composeIntent.putExtra("schoolId", mSchoolId);
        // The stored SMS flag, "" when none was saved, goes along as checkflag.
        composeIntent.putExtra("checkflag", NeverSkipSchoolPreferences.getSmsFlagStatus());
        mContext.startActivity(composeIntent);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView, timeTextView, textTextView, likeTextView, likeCountTextView,
                commentCountTextView, editTextView;
        MenorImageView mediaImageView;

        ViewHolder(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.rowNb_name_TextView);
            timeTextView = view.findViewById(R.id.rowNb_time_TextView);
            textTextView = view.findViewById(R.id.rowNb_text_TextView);
            mediaImageView = view.findViewById(R.id.rowNb_media_MenorImageView);
            likeTextView = view.findViewById(R.id.rowNb_like_TextView);
            likeCountTextView = view.findViewById(R.id.rowNb_likeCount_TextView);
            commentCountTextView = view.findViewById(R.id.rowNb_commentCount_TextView);
            editTextView = view.findViewById(R.id.rowNb_edit_TextView);
        }
    }
}
