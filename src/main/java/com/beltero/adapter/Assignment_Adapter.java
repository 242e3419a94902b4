/*
 * Binds a list of AssignmentList items into RecyclerView rows. Each row shows its non-empty text
 * fields, an optional coloured code circle, an optional max-marks label and a download button, and
 * hides each of these otherwise. Taps route outward: download opens a pdf URL with ACTION_VIEW or
 * other files in ContentImageActivity, the student-list area starts AssignmentStudentListActivity
 * with the assignment's fields and the school id, and the modify icon opens a ModifyDialogassign
 * popup placed beside the icon. The activity must set the scroll listener before the last row
 * binds, since it is called without a null check. It must also set the reload listener before any
 * popup opens, since that listener is passed into the dialog.
 */
package com.beltero.adapter;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltero.R;
import com.beltero.activities.AssignmentActivity;
import com.beltero.activities.AssignmentStudentListActivity;
import com.beltero.activities.ContentImageActivity;
import com.beltero.dialogs.ModifyDialogassign;
import com.beltero.interfaces.ReloadNoticeboardListener;
import com.beltero.model.Assign.AssignmentList;
import com.beltero.model.Assign.ScrollListener;
import com.beltero.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Assignment_Adapter extends RecyclerView.Adapter<Assignment_Adapter.ViewHolder> {
    /**
     * Rows are read from this list by position; getItemCount and every lookup in the click
     * handlers use it.
     */
    private List<AssignmentList> announcement;

    private AssignmentActivity mContext;
    private ReloadNoticeboardListener mReloadNoticeBoardListener;
    /**
     * Only checked for null: the modify popup opens only after this is set through
     * setOnItemClickedListener.
     */
    private AssignmentActivity mOnItemClickedListener;
    private String AssigmentID,Topic,AssignmentDate,EnterMarks;
    private ScrollListener mNbScrollListener;
    private DownloadManager downloadManager;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    boolean k = false;
    ArrayList<Long> list = new ArrayList<>();
    long refid;
    private Uri Download_Uri;
    /**
     * School id sent with the student-list intent and passed into the modify dialog.
     */
    private String school_ids="";
    /**
     * Kept as the constructor's list so onBindViewHolder can tell, by reference, whether
     * announcement still points at it before asking for more data.
     */
    private List<AssignmentList> originalList;
    private Map<String, Integer> greyImgMap = new HashMap<>();

    // Notifies when a pending download finishes
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (refid == referenceId) {
                Toast.makeText(mContext, "Download Completed", Toast.LENGTH_SHORT).show();
            }
            list.remove(Long.valueOf(referenceId));
            if (list.isEmpty()) {
                Log.e("INSIDE", "" + referenceId);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("GadgetSaint")
                        .setContentText("All Download completed");
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(455, mBuilder.build());
            }
        }
    };

    /**
     * The list is stored, not copied. Both announcement and originalList point at it, so the
     * identity check in onBindViewHolder holds until announcement is reassigned.
     */
    public Assignment_Adapter(AssignmentActivity activity, List<AssignmentList> announcementList, String school_ids) {
        this.mContext = activity;
        this.announcement = announcementList;
        this.school_ids = school_ids;
        this.originalList = announcementList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_assignlibrary_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos) {
        final AssignmentList item = announcement.get(pos);
        ArrayList<String> code = new ArrayList<>();
        System.out.println(item);
        // Every field is hidden first so that a field empty in this item shows nothing, rather
        // than keeping text from an earlier bind of the same holder.
        holder.name.setVisibility(View.GONE);
        holder.Assignedto.setVisibility(View.GONE);
        holder.due_date.setVisibility(View.GONE);
        holder.Date_date.setVisibility(View.GONE);
        holder.Chapter.setVisibility(View.GONE);
        holder.Assignment.setVisibility(View.GONE);
        holder.EndTime.setVisibility(View.GONE);
        holder.stafff.setVisibility(View.GONE);
        holder.stafff.setVisibility(View.GONE);
        holder.maximum_mark_RL.setVisibility(View.GONE);


        // Reaching the last position asks the listener for more data, but only while announcement
        // is still the constructor's list; with a 20-item list, binding pos 19 calls onScrollEnd.
        // mNbScrollListener must already be set.
        if (!(announcement.size() < announcement.size()) && pos == announcement.size() - 1 && announcement == originalList) {
            // scroll end; request new data
            mNbScrollListener.onScrollEnd();
        }
        // Each text field below follows the same rule: it is filled and shown only when its value
        // is non-null and non-empty.
        if (item.getTitle() != null && !item.getTitle().equals("")) {

            holder.name.setText(item.getTitle());
            holder.name.setVisibility(View.VISIBLE);
        }
        if (item.getDescription() != null && !item.getDescription().equals("")) {
            holder.Assignedto.setText(item.getDescription());
            holder.Assignedto.setVisibility(View.VISIBLE);
        }
        if (item.getSubject() != null && !item.getSubject().equals("")) {

            holder.due_date.setText(item.getSubject());
            holder.due_date.setVisibility(View.VISIBLE);
        }
        if (item.getAssignmentDate() != null && !item.getAssignmentDate().equals("")) {
            holder.Date_date.setText(item.getAssignmentDate());
            holder.Date_date.setVisibility(View.VISIBLE);
        }
        if (item.getStartTime() != null && !item.getStartTime().equals("")) {
            holder.Chapter.setText(item.getStartTime());
            holder.Chapter.setVisibility(View.VISIBLE);
        }
        if (item.getDueDate() != null && !item.getDueDate().equals("")) {
            holder.Assignment.setText(item.getDueDate());
            holder.Assignment.setVisibility(View.VISIBLE);
        }

        if (item.getEndTime() != null && !item.getEndTime().equals("")) {
            holder.EndTime.setText(item.getEndTime());
            holder.EndTime.setVisibility(View.VISIBLE);
        }
        if (item.getStaff() != null && !item.getStaff().equals("")) {
            holder.stafff.setText(item.getStaff());
            holder.stafff.setVisibility(View.VISIBLE);
        }


        // A present code is drawn in a circle: Color.parseColor turns getCircleClr into an int,
        // used for both the text and a 5-pixel oval stroke set as rel's background. The colour
        // must be a form parseColor accepts, such as #RRGGBB, or it throws.
        if (item.getCode() != null && item.getCode().length() > 0) {
            holder.lay.setText(item.getCode());
            holder.lay.setTextColor(Color.parseColor(item.getCircleClr()));
            int borderColor = Color.parseColor(item.getCircleClr());
            GradientDrawable border = new GradientDrawable();
            border.setShape(GradientDrawable.OVAL);
            border.setStroke(5, borderColor);
            holder.rel.setBackground(border);
        }
        // Max marks of exactly "0.00" keep the label hidden. Otherwise the split on a literal dot
        // keeps only the integer part, so "25.00" shows "25" and "25" also shows "25".
        if (item.getMax_marks() != null && !item.getMax_marks().equalsIgnoreCase("0.00")) {
            holder.maximum_mark_RL.setVisibility(View.VISIBLE);

            String ttlMark = announcement.get(pos).getMax_marks();
            String[] splitStr = ttlMark.split("[.]");

            holder.max_mark_Txt.setText(splitStr[0]);
        }
        // The download button shows when a URL exists and the item has a code; the click handler
        // is attached only when that URL is non-empty.
        if (item.getUrl() != null && item.getCode() != null && item.getCode().length() > 0) {
            holder.Download.setVisibility(View.VISIBLE);
            if (item.getUrl() != null) {
                if (item.getUrl().length() > 0) {
                    holder.Download.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onClick(View v) {


                            // A pdf opens with ACTION_VIEW, any other file in the image view. The
                            // extension must be non-null.
                            if (item.getExtension().equalsIgnoreCase("pdf")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                                mContext.startActivity(intent);
                            } else {
                                // The row position captured at bind time goes along as the image
                                // position.
                                onClickImage(item.getUrl(), pos, 0);
                            }

                        }
                    });
                }
            }
        } else {
            holder.Download.setVisibility(View.GONE);
        }
        // The model's edit and delete fields are set to Y on each bind; the visibility choice
        // below reads the separate show flags instead.
        item.setDelet("Y");
        item.setEdit("Y");
        // The icon hides only when both show flags are exactly "N"; getShowEdit and getShowDelete
        // must not be null.
        if (item.getShowEdit().equals("N") && item.getShowDelete().equals("N") ){
            holder.modifyImageView.setVisibility(View.GONE);
        }
        else{
            holder.modifyImageView.setVisibility(View.VISIBLE);
        }
        holder.modifyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is captured at bind time, so the popup uses the item found at that position
                // in announcement when the tap happens.
                if (mOnItemClickedListener != null) {
                        showModifyPopUpWindow(holder, pos);
                }
            }
        });

        holder.student_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Values are read from announcement at click time, so they reflect whatever item
               // then sits at the bound position.
               String AssigmentID = announcement.get(pos).getAssignId();
                String Topic = announcement.get(pos).getTitle();
                String AssignmentDate = announcement.get(pos).getAssignmentDate();
                String EnterMarks = announcement.get(pos).getEnter_marks();
                String MaxMarks = announcement.get(pos).getMax_marks();
                goToStudentListActivity(AssigmentID,Topic,AssignmentDate,EnterMarks,MaxMarks);
            }
        });




    }
    @Override
    public int getItemCount() {
        // Row count follows announcement, so changing that list needs a notify call to keep the
        // rows in step.
        return announcement.size();
    }
    private void goToStudentListActivity(String assignId,String topic,String Assignment_date,String enter_marks,String max_marks) {


        // Each argument travels under its own extra key, along with the constructor's school id.
        Intent intent = new Intent(mContext, AssignmentStudentListActivity.class);
        intent.putExtra("school_id", school_ids);
        intent.putExtra("assignment_id",assignId);
        intent.putExtra("assignment_topic",topic);
        intent.putExtra("assignment_date",Assignment_date);
        intent.putExtra("enter_marks",enter_marks);
        intent.putExtra("max_marks",max_marks);
        mContext.startActivity(intent);

    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    /**
     * Places a ModifyDialogassign popup under the modify icon, or above it when it would run too
     * close to the bottom, with the popup's right edge lined up with the icon's right edge.
     */
    public void showModifyPopUpWindow(final ViewHolder holder, final int pos) {

        final int[] coordinates = new int[2];

        // Fills coordinates with the icon's x and y on screen; both placements below start from
        // these.
        holder.modifyImageView.getLocationOnScreen(coordinates);




        final ModifyDialogassign noticeboardModifyDialog = new ModifyDialogassign(mContext, announcement.get(pos), mReloadNoticeBoardListener,announcement.get(pos).getShowEdit(),announcement.get(pos).getShowDelete(),school_ids);
                noticeboardModifyDialog.setTouchable(true);
        noticeboardModifyDialog.setFocusable(true);
        noticeboardModifyDialog.setOutsideTouchable(true);
        // The left edge is the icon's right edge minus the popup's 130dp width; the top sits just
        // under the icon.
        int leftMarginRelativeToScreen = coordinates[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources());
        int topMarginRelativeToScreen = coordinates[1] + holder.modifyImageView.getHeight();
        AssignmentList item = announcement.get(pos);

        // A shorter 60dp popup is used when either show flag is not "y" in any case; when both are
        // "y" the popup is 110dp tall. A null flag throws here.
        if (!item.getShowDelete().equalsIgnoreCase("y") || !item.getShowEdit().equalsIgnoreCase("y") ) {

            noticeboardModifyDialog.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            noticeboardModifyDialog.setHeight(Utils.dpToPixels(60, mContext.getResources()));


            // Flips above the icon when the popup's bottom would pass 60dp above the root view's
            // bottom. At 3 pixels per dp, 60dp is 180px: an icon at y 1700 with height 48 gives
            // top 1748, and 1748 + 180 = 1928 exceeds 1920 − 180 = 1740 on a 1920px root, so the
            // popup is drawn inverted at y 1700 − 180 = 1520.
            if (topMarginRelativeToScreen + Utils.dpToPixels(60, mContext.getResources()) > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(60, mContext.getResources())) {

                // The themed getDrawable overload exists from API 21; older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        noticeboardModifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));

                } else {
                        noticeboardModifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));

                }
                int YModifier = coordinates[1] - Utils.dpToPixels(60, mContext.getResources());
                noticeboardModifyDialog.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, leftMarginRelativeToScreen, YModifier);

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        noticeboardModifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));

                } else {

                        noticeboardModifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));

                }
                noticeboardModifyDialog.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, leftMarginRelativeToScreen, topMarginRelativeToScreen);
            }
            // Resizes the shown popup to the same 130 by 60dp.
            noticeboardModifyDialog.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(60, mContext.getResources()));


        } else {

            noticeboardModifyDialog.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            noticeboardModifyDialog.setHeight(Utils.dpToPixels(110, mContext.getResources()));


            // Same flip test for the taller popup, measured with 120dp against its 110dp height;
            // when flipped, it sits 110dp above the icon's top.
            if (topMarginRelativeToScreen + Utils.dpToPixels(120, mContext.getResources()) > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(60, mContext.getResources())) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    noticeboardModifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));

                } else {
                    noticeboardModifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));

                }
                int YModifier = coordinates[1] - Utils.dpToPixels(110, mContext.getResources());
                noticeboardModifyDialog.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, leftMarginRelativeToScreen, YModifier);

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    noticeboardModifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));

                } else {

                    noticeboardModifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));

                }
                noticeboardModifyDialog.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, leftMarginRelativeToScreen, topMarginRelativeToScreen);
            }
            noticeboardModifyDialog.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(110, mContext.getResources()));
        }
    }

    /**
     * This listener is passed into each ModifyDialogassign, so it should be set before the first
     * popup opens.
     */
    public void setOnNBReloadListener(ReloadNoticeboardListener reloadNoticeboardListener) {
        mReloadNoticeBoardListener = reloadNoticeboardListener;
    }

    private void onClickImage(String imgUrl, int tag, int NotificationId) {
        // Sends the file URL under image_url and the row position under image_position.
        Intent intent = new Intent(mContext, ContentImageActivity.class);
        intent.putExtra("image_url", imgUrl);
        intent.putExtra("image_position", tag);
        mContext.startActivity(intent);
    }

    public void setOnItemClickedListener(AssignmentActivity onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public void setNbScrollListener(ScrollListener scrollListener) {
        this.mNbScrollListener = scrollListener;
    }

    /**
     * Holds the row's views, looked up once in initViews so that binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, Assignedto, due_date, Date_date, Chapter, Assignment, EndTime, stafff, lay,max_Mark_Lbl;
        LinearLayout Download;
        RelativeLayout rel;
        private ImageView modifyImageView;

        LinearLayout student_list;
        RelativeLayout maximum_mark_RL;
        TextView max_mark_Txt;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            name = itemView.findViewById(R.id.name);
            Assignedto = itemView.findViewById(R.id.Assignedto);
            due_date = itemView.findViewById(R.id.due_date);
            Date_date = itemView.findViewById(R.id.Date_date);
            Chapter = itemView.findViewById(R.id.Chapter);
            Assignment = itemView.findViewById(R.id.Assignment);
            EndTime = itemView.findViewById(R.id.EndTime);
            stafff = itemView.findViewById(R.id.stafff);
            lay = itemView.findViewById(R.id.lay);
            rel = itemView.findViewById(R.id.rel);
            Download = itemView.findViewById(R.id.Download);
            student_list = itemView.findViewById(R.id.student_list);
            maximum_mark_RL = itemView.findViewById(R.id.maximum_mark_RL);
            max_Mark_Lbl = itemView.findViewById(R.id.max_Mark_Lbl);
            max_mark_Txt = itemView.findViewById(R.id.max_mark_Txt);

            modifyImageView = itemView.findViewById(R.id.noticeboard_item_Modify_ImageView);
        }
    }

}
