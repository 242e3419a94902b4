/*
 * Binds each comment to a row of author name, time and text, and sends the row's Edit and Delete
 * taps to the CommentFragment given at construction. The list is stored as given, and each bind
 * reads the comment at the row's position.
 */
package com.beltero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltero.R;
import com.beltero.fragments.CommentFragment;
import com.beltero.model.comment.CommentListData;

import java.util.ArrayList;

/**
 * Rows of a post's comments; the user's own comments (edi_del_acc "Y") offer Edit and Delete.
 */
public class CommentListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CommentListData> mComments;
    private CommentFragment mFragment;

    public CommentListAdapter(Context context, ArrayList<CommentListData> comments, CommentFragment fragment) {
        mContext = context;
        mComments = comments;
        mFragment = fragment;
    }

    @Override
    public int getCount() {
        return mComments.size();
    }

    @Override
    public Object getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field below is overwritten, so nothing of its
        // former comment stays shown.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.row_comment, parent, false);
        final CommentListData comment = mComments.get(position);
        ((TextView) view.findViewById(R.id.rowComment_name_TextView)).setText(comment.getUsr_nam());
        ((TextView) view.findViewById(R.id.rowComment_time_TextView)).setText(comment.getCom_time());
        ((TextView) view.findViewById(R.id.rowComment_content_TextView)).setText(comment.getCom_cont());
        // Visibility is set both ways on every bind, because a recycled row that showed the user's
        // own comment would otherwise keep its actions on someone else's.
        view.findViewById(R.id.rowComment_actions_LinearLayout)
                .setVisibility("Y".equals(comment.getEdi_del_acc()) ? View.VISIBLE : View.GONE);
        // New listeners are attached on every bind so that each captures the comment now shown; a
        // listener left from the row's former use would act on the wrong comment.
        view.findViewById(R.id.rowComment_edit_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onEditComment(comment);
            }
        });
        view.findViewById(R.id.rowComment_delete_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onDeleteComment(comment);
            }
        });
        return view;
    }
}
