/*
 * Binds a list of attachments to rows of thumbnail, name and remove button. The list is held by
 * reference: removal changes the caller's list in place, redraws, and calls OnAttachmentListEmpty
 * once it is empty. Device images are decoded into the map held by DataStorage, keyed by path, so
 * each is decoded only once across binds; other paths load their thumbnail URL into
 * MenorImageView.
 */
package com.beltero.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltero.R;
import com.beltero.helpers.DataStorage;
import com.beltero.imagecaching.MenorImageView;
import com.beltero.interfaces.OnAttachementListEmptyListener;
import com.beltero.model.Path;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The attachment grid of ComposeActivity: a thumbnail and the file's name for each attachment,
 * with a button that removes it from the given list itself. The listener is told when the last
 * one goes.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Path> mPathArrayList;
    private OnAttachementListEmptyListener mListener;

    public AttachmentAdapter(Context context, ArrayList<Path> pathArrayList, String mediaType) {
        mContext = context;
        mPathArrayList = pathArrayList;
    }

    public void setOnAttachmentListEmptyListener(OnAttachementListEmptyListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_attachment, parent, false));
    }

    /**
     * An image on the device shows itself, decoded once into DataStorage's thumbnails; anything
     * else shows its server thumbnail, or the placeholder when it has none.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Path path = mPathArrayList.get(position);
        // The name comes from the last segment of mOriginalUrl, whether that is a local path or
        // not.
        File file = new File(path.getmOriginalUrl());
        holder.mNameTextView.setText(file.getName());
        // Both tests must hold: type 3 alone is not enough if the file is not on the device.
        if (path.getFileType() == 3 && file.isFile()) {
            HashMap<String, Bitmap> thumbnails = DataStorage.getInstance().getBitmapHasMap();
            if (!thumbnails.containsKey(file.getPath())) {
                // A file that cannot be decoded stores null, and since the key then exists it is
                // not decoded again.
                thumbnails.put(file.getPath(), BitmapFactory.decodeFile(file.getPath()));
            }
            holder.mThumbnailImageView.setImageBitmap(thumbnails.get(file.getPath()));
        } else {
            holder.mThumbnailImageView.setImageUrl(path.getmThumbnailUrl(), false);
        }
        holder.mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time because earlier removals shift the rows
                // after this one was bound.
                mPathArrayList.remove(holder.getAdapterPosition());
                // Every row is redrawn rather than animating the single removal.
                notifyDataSetChanged();
                // The listener hears only about the list becoming empty, not about each removal.
                if (mPathArrayList.isEmpty() && mListener != null) {
                    mListener.OnAttachmentListEmpty();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPathArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MenorImageView mThumbnailImageView;
        TextView mNameTextView;
        Button mRemoveButton;

        ViewHolder(View itemView) {
            super(itemView);
            mThumbnailImageView = itemView.findViewById(R.id.item_attachment_Thumbnail_ImageView);
            mNameTextView = itemView.findViewById(R.id.item_attachment_Name_TextView);
            mRemoveButton = itemView.findViewById(R.id.item_attachment_Remove_Button);
        }
    }
}
