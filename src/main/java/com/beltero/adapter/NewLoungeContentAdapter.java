/*
 * Binds lounge posts to rows and runs their media. Each row gets the author, time and text, then
 * one attachment chosen by the post's type, plus like and comment controls. Video posts get a
 * VideoHolder, the only holder with an inline player, and bindMedia casts to it only for that same
 * type. Playback state is shared across rows: mCurrentVideoHolder is the one inline video the
 * adapter tracks, and mMediaPlayer is the one audio player. A document or uncached audio is
 * fetched in steps: requestFile, the file-creation listener, startDownload, then a toast or the
 * play listener.
 */
package com.beltero.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.beltero.R;
import com.beltero.activities.NewLoungeActivity;
import com.beltero.constants.ApiConstants;
import com.beltero.constants.ViewConstants;
import com.beltero.fragments.LoungeFragment;
import com.beltero.helpers.DownLoadManager;
import com.beltero.helpers.LoungeDataStorage;
import com.beltero.imagecaching.MenorImageView;
import com.beltero.interfaces.LoungeFileCreationRequestListener;
import com.beltero.interfaces.LoungeOnShareClickListener;
import com.beltero.interfaces.LoungePlayFileListener;
import com.beltero.interfaces.LoungeScrollListener;
import com.beltero.interfaces.OnItemClickedListener;
import com.beltero.interfaces.ReloadLoungeListener;
import com.beltero.model.lounge.MessageList;
import com.beltero.model.noticeboard.MediaContent;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerActivity;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Rows of lounge posts: the text, and by the post's type its image, its document (downloaded into
 * the app's folder), its audio (downloaded, then played) or its video (played inline, a Vimeo video
 * in the Vimeo player). When the school shows likes and comments, Like toggles the user's like on
 * the server, and the counts open the host activity's comment and like screens.
 */
public class NewLoungeContentAdapter extends RecyclerView.Adapter<NewLoungeContentAdapter.ViewHolder> {

    /**
     * TYPE_VIDEO rows need a VideoHolder for their inline player and Vimeo lifecycle; every other
     * post type shares TYPE_POST.
     */
    private static final int TYPE_POST = 0;
    private static final int TYPE_VIDEO = 1;

    /**
     * The inline Vimeo player that was last opened full screen, which LoungeFragment sets back to
     * the full screen's position and state.
     */
    public static VimeoPlayerView vimeoPlayer;

    private Context mContext;
    private String mShowLikeCom;
    private ArrayList<MessageList> mMessages;
    private String mSchoolId;
    private NewLoungeActivity mActivity;
    private LoungeFragment mFragment;
    private Lifecycle mLifecycle;
    private LoungeScrollListener mNbScrollListener;
    private LoungeOnShareClickListener mOnShareClickListener;
    private LoungePlayFileListener mPlayFileListener;
    private LoungeFragment.MessageUpdatedListener mMessageUpdatedListener;
    private OnItemClickedListener mOnItemClickedListener;
    private ReloadLoungeListener mReloadListener;
    private LoungeFileCreationRequestListener mFileCreationRequestListener;
    /**
     * The download of the last requested attachment, held until startDownload supplies its target
     * file; a newer request replaces it.
     */
    private DownLoadManager mDownLoadManager;
    /**
     * The row whose inline video was last started; starting another video stops it first, and
     * scrolling it out of view stops it.
     */
    private VideoHolder mCurrentVideoHolder;
    /**
     * The single audio player; stopMediaPlayer releases it and sets it to null before another
     * audio or a video starts.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * The activity may be null, and the like and comment count taps then do nothing.
     */
    public NewLoungeContentAdapter(Context context, String showLikeCom, ArrayList<MessageList> messages, String schoolId,
                                   NewLoungeActivity activity, LoungeFragment fragment, Lifecycle lifecycle) {
        mContext = context;
        mShowLikeCom = showLikeCom;
        mMessages = messages;
        mSchoolId = schoolId;
        mActivity = activity;
        mFragment = fragment;
        mLifecycle = lifecycle;
    }

    public void setNbScrollListener(LoungeScrollListener nbScrollListener) {
        mNbScrollListener = nbScrollListener;
    }

    public void setOnShareClicklistener(LoungeOnShareClickListener onShareClickListener) {
        mOnShareClickListener = onShareClickListener;
    }

    /**
     * This listener and the file-creation listener must be set before an attachment is tapped,
     * since requestFile calls them with no null check.
     */
    public void setmPlayFileListener(LoungePlayFileListener playFileListener) {
        mPlayFileListener = playFileListener;
    }

    public void setMessageUpdateListener(LoungeFragment.MessageUpdatedListener messageUpdatedListener) {
        mMessageUpdatedListener = messageUpdatedListener;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public void setOnNBReloadListener(ReloadLoungeListener reloadListener) {
        mReloadListener = reloadListener;
    }

    public void setFileCreationRequestListener(LoungeFileCreationRequestListener fileCreationRequestListener) {
        mFileCreationRequestListener = fileCreationRequestListener;
    }

    /**
     * Stops the inline video once its row has scrolled out of the visible range.
     */
    public void setFirstAndLastVisibleIndex(int first, int last) {
        if (mCurrentVideoHolder != null && mCurrentVideoHolder.vhPlayer != null) {
            // With rows 3 to 7 visible, a video playing in row 9 is stopped and its label reset. A
            // holder no longer bound reports RecyclerView.NO_POSITION, -1, which is below any
            // first index, so it is stopped as well.
            int position = mCurrentVideoHolder.getAdapterPosition();
            if (position < first || position > last) {
                mCurrentVideoHolder.vhPlayer.stop(false);
                mCurrentVideoHolder.attachmentTextView.setText(R.string.play_video);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This uses the same type test as bindMedia, which is what lets bindMedia's cast to
        // VideoHolder hold.
        return ViewConstants.MSG_TYPE_VIDEO.equals(mMessages.get(position).getMsgTyp()) ? TYPE_VIDEO : TYPE_POST;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_lounge, parent, false);
        // Both kinds inflate row_lounge; they differ only in the holder, and only the VideoHolder
        // registers its Vimeo view with the lifecycle.
        return viewType == TYPE_VIDEO ? new VideoHolder(view, mLifecycle) : new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MessageList message = mMessages.get(position);
        holder.nameTextView.setText(message.getUsrNam());
        holder.timeTextView.setText(message.getMsgTime());
        holder.textTextView.setText(message.getMsgText());
        bindMedia(holder, message);

        // Only "Y" shows the like and comment controls; otherwise they are hidden but keep their
        // listeners.
        holder.likeLayout.setVisibility("Y".equals(mShowLikeCom) ? View.VISIBLE : View.GONE);
        // The like state is read at bind time and captured by the Like listener, which hands it,
        // together with this adapter, to NoticeboardAdapter.postLike.
        final boolean liked = ApiConstants.MSG_LIKE_YES.equals(message.getLikStat());
        holder.likeTextView.setText(liked ? R.string.unlike : R.string.like);
        // Counts go through format strings, so a like count of 4 fills the like_count resource
        // with 4.
        holder.likeCountTextView.setText(mContext.getString(R.string.like_count, message.getLikeCnt()));
        holder.commentCountTextView.setText(mContext.getString(R.string.comment_count, message.getComCnt()));
        holder.likeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeboardAdapter.postLike(mContext, mSchoolId, message, liked, NewLoungeContentAdapter.this);
            }
        });
        holder.likeCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity != null) {
                    // The position is read at tap time, since the row may have moved since this
                    // bind, and the post is stored before the screen opens.
                    keepOpenedMessage(message, holder.getAdapterPosition());
                    mActivity.onLikeCountClicked(message);
                }
            }
        });
        holder.commentCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity != null) {
                    keepOpenedMessage(message, holder.getAdapterPosition());
                    mActivity.onCommentImageClicked(message);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClicked(holder.getAdapterPosition(), view);
                }
            }
        });

        // Showing the last row asks for the next page.
        if (position == mMessages.size() - 1 && mNbScrollListener != null) {
            mNbScrollListener.onScrollEnd();
        }
    }

    /**
     * Shows the first attachment by the post's type; a post of another type shows none.
     */
    private void bindMedia(final ViewHolder holder, MessageList message) {
        String type = message.getMsgTyp();
        // Only the first attachment is shown, and an empty list leaves all three media views
        // hidden. getMediaCont must not be null.
        MediaContent media = message.getMediaCont().isEmpty() ? null : message.getMediaCont().get(0);
        // All three media views are hidden first because holders are recycled: an image row reused
        // for a text post would otherwise still show its picture.
        holder.mediaImageView.setVisibility(View.GONE);
        holder.attachmentTextView.setVisibility(View.GONE);
        holder.vimeoPlayerView.setVisibility(View.GONE);
        if (media == null) {
            return;
        }
        final String url = media.getMUrl();
        // The name is the URL's last path segment, so a URL ending in /notes.pdf gives notes.pdf;
        // it names both the download label and the cached file.
        final String fileName = Uri.parse(url).getLastPathSegment();
        if (ViewConstants.MSG_TYPE_IMAGE.equals(type)) {
            holder.mediaImageView.setVisibility(View.VISIBLE);
            holder.mediaImageView.setImageUrl(url, false);
        } else if (ViewConstants.MSG_TYPE_DOCUMENT.equals(type) || ViewConstants.MSG_TYPE_AUDIO.equals(type)) {
            final boolean isAudio = ViewConstants.MSG_TYPE_AUDIO.equals(type);
            holder.attachmentTextView.setVisibility(View.VISIBLE);
            // An audio label asks to play, while a document label names the file it will download.
            holder.attachmentTextView.setText(isAudio ? mContext.getString(R.string.play_audio)
                    : mContext.getString(R.string.download_file, fileName));
            holder.attachmentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestFile(fileName, url, holder, isAudio);
                }
            });
        } else if (ViewConstants.MSG_TYPE_VIDEO.equals(type)) {
            bindVideo((VideoHolder) holder, media, url);
        }
    }

    /**
     * A Vimeo link plays in the Vimeo player, which opens full screen from the row; any other video
     * plays inline in vhPlayer.
     */
    private void bindVideo(final VideoHolder holder, MediaContent media, final String url) {
        holder.attachmentTextView.setVisibility(View.VISIBLE);
        // Any URL containing vimeo.com is treated as Vimeo.
        if (url.contains("vimeo.com")) {
            holder.vimeoPlayerView.setVisibility(View.VISIBLE);
            // The video id is the last path segment read as a number, so a link ending in
            // /76979871 gives 76979871. A last segment that is not a whole number throws
            // NumberFormatException during binding.
            holder.vimeoPlayerView.initialize(true, Integer.parseInt(Uri.parse(url).getLastPathSegment()));
            holder.attachmentTextView.setText(R.string.full_screen);
            holder.attachmentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The static reference is set before the full-screen activity starts, so it
                    // names this row's player when the result comes back.
                    vimeoPlayer = holder.vimeoPlayerView;
                    mFragment.startActivityForResult(VimeoPlayerActivity.createIntent(mContext,
                            VimeoPlayerActivity.REQUEST_ORIENTATION_AUTO, vimeoPlayer), mFragment.REQUEST_CODE);
                }
            });
            return;
        }
        // An inline video shows the image from getMImg in the row until it is played.
        holder.mediaImageView.setVisibility(View.VISIBLE);
        holder.mediaImageView.setImageUrl(media.getMImg(), false);
        holder.attachmentTextView.setText(R.string.play_video);
        holder.attachmentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap on a playing video stops it and restores the label, leaving
                // mCurrentVideoHolder unchanged.
                if (holder.vhPlayer != null && holder.vhPlayer.isPlaying()) {
                    holder.vhPlayer.stop(false);
                    holder.attachmentTextView.setText(R.string.play_video);
                    return;
                }
                // Starting a video stops the video last started in another row and any playing
                // audio.
                if (mCurrentVideoHolder != null && mCurrentVideoHolder.vhPlayer != null) {
                    mCurrentVideoHolder.vhPlayer.stop(true);
                    mCurrentVideoHolder.attachmentTextView.setText(R.string.play_video);
                }
                stopMediaPlayer();
                // Each play builds a fresh player on this holder, and the URL goes through
                // AbstractWebServiceClient.resolve before playing.
                holder.vhPlayer = new SimpleExoPlayer.Builder(mContext).build();
                holder.vhPlayer.setMediaItem(MediaItem.fromUri(AbstractWebServiceClient.resolve(url)));
                holder.vhPlayer.prepare();
                holder.vhPlayer.play();
                holder.attachmentTextView.setText(R.string.stop);
                mCurrentVideoHolder = holder;
            }
        });
    }

    /**
     * An audio already in the app's folder plays at once. Otherwise the fragment is asked for the
     * file to download into, and answers through startDownload; the download then plays an audio
     * or tells where a document was saved.
     */
    private void requestFile(String fileName, String url, final ViewHolder holder, final boolean isAudio) {
        // Cached files sit under teacher_app in external storage, named by fileName. Only audio is
        // looked up there, so a document is downloaded again on every tap.
        File downloaded = new File(Environment.getExternalStorageDirectory(), "teacher_app" + File.separator + fileName);
        if (isAudio && downloaded.exists()) {
            mPlayFileListener.playFile(downloaded, holder, LoungeFragment.AUDIO_STORAGE_REQUEST);
            return;
        }
        // The listener captures this tap's holder and type, so the finished download plays in, or
        // reports for, the row that asked.
        mDownLoadManager = new DownLoadManager(mContext, url, new DownLoadManager.OnDownloadedListener() {
            @Override
            public void onDownloaded(File file) {
                if (isAudio) {
                    mPlayFileListener.playFile(file, holder, LoungeFragment.AUDIO_STORAGE_REQUEST);
                } else {
                    Utils.makeToast(mContext, mContext.getString(R.string.file_downloaded, file.getName()));
                }
            }
        });
        // Nothing is fetched here; the download waits in mDownLoadManager until a target file
        // arrives.
        mFileCreationRequestListener.onFileCreationRequestHandled(fileName, holder, mDownLoadManager, isAudio);
    }

    /**
     * Downloads the attachment that was last asked for into the file.
     */
    public void startDownload(File file) {
        // Without a prior requestFile there is nothing to download and the call does nothing; a
        // second call reuses the same download.
        if (mDownLoadManager != null) {
            mDownLoadManager.download(file);
        }
    }

    /**
     * Keeps the post opened in the comment or like screen, and its row, for the lounge to show its
     * new counts when the screen closes.
     */
    private void keepOpenedMessage(MessageList message, int position) {
        // The post goes to the shared LoungeDataStorage and, when a listener is set, to the
        // fragment along with its row.
        LoungeDataStorage.getInstance().setUpdatedMessage(message);
        if (mMessageUpdatedListener != null) {
            mMessageUpdatedListener.onMessageUpdated(message, position);
        }
    }

    public VideoHolder getCurrentVideoHolder() {
        return mCurrentVideoHolder;
    }

    /**
     * Plays a downloaded audio file, in place of any audio playing.
     */
    public void playFile(File file, ViewHolder holder) {
        // Any audio still playing is released first, so only the newest file plays.
        stopMediaPlayer();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(file.getAbsolutePath());
            // prepare runs synchronously on the calling thread; a file it cannot read lands in the
            // catch and shows a toast instead of playing.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            Utils.makeToast(mContext, mContext.getString(R.string.invalid_file_name));
        }
    }

    public void stopMediaPlayer() {
        if (mMediaPlayer != null) {
            // release frees the player's resources, and setting null tells the next call that
            // nothing is playing.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Holds every view of row_lounge; a post row leaves the Vimeo view hidden.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView, timeTextView, textTextView, attachmentTextView, likeTextView, likeCountTextView,
                commentCountTextView;
        MenorImageView mediaImageView;
        VimeoPlayerView vimeoPlayerView;
        View likeLayout;

        ViewHolder(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.rowLounge_name_TextView);
            timeTextView = view.findViewById(R.id.rowLounge_time_TextView);
            textTextView = view.findViewById(R.id.rowLounge_text_TextView);
            mediaImageView = view.findViewById(R.id.rowLounge_media_MenorImageView);
            vimeoPlayerView = view.findViewById(R.id.rowLounge_VimeoPlayerView);
            attachmentTextView = view.findViewById(R.id.rowLounge_attachment_TextView);
            likeLayout = view.findViewById(R.id.rowLounge_like_LinearLayout);
            likeTextView = view.findViewById(R.id.rowLounge_like_TextView);
            likeCountTextView = view.findViewById(R.id.rowLounge_likeCount_TextView);
            commentCountTextView = view.findViewById(R.id.rowLounge_commentCount_TextView);
        }
    }

    /**
     * A video row; vhPlayer is its inline player once the video is played.
     */
    public static class VideoHolder extends ViewHolder {
        public SimpleExoPlayer vhPlayer;

        VideoHolder(View view, Lifecycle lifecycle) {
            super(view);
            // Registering the Vimeo view as an observer passes it the lifecycle's events; post
            // rows skip this.
            lifecycle.addObserver(vimeoPlayerView);
        }
    }
}
