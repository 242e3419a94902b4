/*
 * Shows the school's documents in a RecyclerView, asking the scroll listener for more pages and
 * bookmarking through BookMarkServiceProxy. Binding wires two taps per row. The row tap opens the
 * document's address, passed through AbstractWebServiceClient.resolve, in whichever app handles
 * ACTION_VIEW. The checkbox sends a bookmark request for that document and school. After the
 * server answers, either way, the row is rebound from the document's bk_mark, so the box ends up
 * showing the stored state rather than the tap.
 */
package com.beltero.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltero.R;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ApiConstants;
import com.beltero.interfaces.NoticeboardScrollListener;
import com.beltero.model.bookmark.BookMarkRequest;
import com.beltero.model.bookmark.BookMarkResponse;
import com.beltero.model.bookmark.BookMarkResponseListener;
import com.beltero.model.bookmark.BookMarkServiceProxy;
import com.beltero.model.documentList.DocumentDetails;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

/**
 * Binds DocumentDetails to rows: name, date and bookmark box; a tap on the row opens the
 * document. Binding the last row asks the scroll listener for the next page.
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<DocumentDetails> mDocuments;
    private NoticeboardScrollListener mScrollListener;
    private String mSchoolId;

    /**
     * The list is stored, not copied, so pages appended to it show after notifyDataSetChanged. A
     * null list shows no rows.
     */
    public DocumentAdapter(Context context, ArrayList<DocumentDetails> documents, NoticeboardScrollListener scrollListener, String schoolId) {
        mContext = context;
        mDocuments = documents;
        mScrollListener = scrollListener;
        mSchoolId = schoolId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.document_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        final DocumentDetails item = mDocuments.get(pos);
        // This fires on every bind of the last row, including a rebind after a bookmark answer, so
        // the listener can be asked more than once while the same page is last.
        if (pos == mDocuments.size() - 1) {
            // scroll end; request the next page
            mScrollListener.onScrollEnd();
        }
        holder.name.setText(item.getDoc_nam());
        holder.date.setText(item.getDoc_dat());
        // Listeners are set anew on each bind so they capture the document now in this row, not
        // one the recycled holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AbstractWebServiceClient.resolve(item.getDoc_url()))));
            }
        });
        // A tap on a CheckBox flips its tick before the click listener runs; each bind sets the
        // tick from the data again.
        holder.bookmark.setChecked("Y".equals(item.getBk_mark()));
        holder.bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmark(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDocuments == null ? 0 : mDocuments.size();
    }

    /**
     * Toggles the document's bookmark on the server. The row shows the state the server answers
     * with, and its former state again when the call fails.
     */
    private void bookmark(final DocumentDetails item) {
        BookMarkRequest bookMarkRequest = new BookMarkRequest();
        bookMarkRequest.setApi_name(ApiConstants.MANAGE_MARK);
        bookMarkRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        bookMarkRequest.setApp_key("YOUR_APP_KEY");
        bookMarkRequest.setDoc_id(item.getDoc_id());
        bookMarkRequest.setSch_id(mSchoolId);
        new BookMarkServiceProxy(mContext, new BookMarkResponseListener() {
            @Override
            public void bookmarkResponseSuccess(BookMarkResponse response) {
                // Only a res_stat of "S" takes the new state from res_data, for example "N" to
                // "Y". Any other answer leaves bk_mark as it was, so the rebind clears the tick
                // the tap set.
                if (response.getRes_stat().equals("S")) {
                    item.setBk_mark(response.getRes_data());
                }
                // The row is looked up by its document rather than its old position, since pages
                // can be appended to the list while the call runs.
                notifyItemChanged(mDocuments.indexOf(item));
            }

            @Override
            public void bookmarkResponseFailure(String errorMessage) {
                Utils.makeToast(mContext, errorMessage);
                notifyItemChanged(mDocuments.indexOf(item));
            }
        }).bookmark(bookMarkRequest);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, date;
        CheckBox bookmark;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.document_name_TextView);
            date = itemView.findViewById(R.id.document_date_TextView);
            bookmark = itemView.findViewById(R.id.document_bookmark_CheckBox);
        }
    }
}
