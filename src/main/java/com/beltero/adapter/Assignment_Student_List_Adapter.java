/*
 * Binds the students of one assignment to a RecyclerView and saves marks for them.
 * onBindViewHolder fills each row, shows a mark as the student's mark out of maxMarks, and shows
 * the enter-marks link only when enterMarks is "Y" in any case. The link opens a dialog whose save
 * builds an AssignmentFeedbackRequest and posts it through RestHelper with this adapter as
 * listener; success asks the activity to reload, and failure shows the server's message.
 */
package com.beltero.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltero.R;
import com.beltero.activities.AssignmentStudentListActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ApiConstants;
import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.RestHelper;
import com.beltero.model.assignmentstudentlist.AssignmentFeedbackRequest;
import com.beltero.model.assignmentstudentlist.AssignmentStudentList;
import com.beltero.model.assignmentstudentlist.StudentListScrollListener;
import com.beltero.utils.Utils;

import java.util.List;

/**
 * One row per student of the assignment with its status, marks and feedback. Where enter_marks is
 * "Y" the teacher enters marks (out of max_marks) and feedback, saved through
 * updateAssignmentFeedback, and the list then reloads. Binding the last row asks the scroll
 * listener for more.
 */
public class Assignment_Student_List_Adapter extends RecyclerView.Adapter<Assignment_Student_List_Adapter.ViewHolder>
        implements ServiceResponseListener {

    /**
     * mContext is also the source of assignmentid and hitStudentsListAPI, so it must be the
     * activity, not any Context.
     */
    private AssignmentStudentListActivity mContext;
    private List<AssignmentStudentList> mStudents;
    private String schoolId, enterMarks, maxMarks;
    private AssignmentStudentListActivity mOnItemClickedListener;
    private StudentListScrollListener mNbScrollListener;
    private ItemClickListener mClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * maxMarks comes as "NN.NN"; only its integer part is shown.
     */
    public Assignment_Student_List_Adapter(AssignmentStudentListActivity activity, List<AssignmentStudentList> students,
                                           String schoolId, String enterMarks, String maxMarks, String seqCode) {
        this.mContext = activity;
        this.mStudents = students;
        this.schoolId = schoolId;
        this.enterMarks = enterMarks;
        // The regex needs brackets because a bare "." matches every character and would leave
        // nothing at index 0; with brackets "20.00" splits into "20" and "00" and keeps "20", a
        // value with no dot stays whole, and null becomes empty.
        this.maxMarks = maxMarks == null ? "" : maxMarks.split("[.]")[0];
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_assignment_student_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        final AssignmentStudentList item = mStudents.get(pos);
        // This fires on every bind of the last row, including rebinds after scrolling back, so the
        // listener is called more than once per page.
        if (pos == mStudents.size() - 1 && mNbScrollListener != null) {
            mNbScrollListener.onScrollEnd();
        }
        holder.name.setText(item.getStu_name());
        holder.status.setText(item.getStatus_lbl());
        // A null or empty mark hides the marks line instead of showing an empty "out of" text.
        boolean marked = item.getMarks() != null && item.getMarks().length() > 0;
        holder.marks.setText(marked ? mContext.getString(R.string.assign_marks, item.getMarks(), maxMarks) : "");
        holder.marks.setVisibility(marked ? View.VISIBLE : View.GONE);
        holder.feedback.setText(item.getFeedback());
        holder.feedback.setVisibility(item.getFeedback() != null && item.getFeedback().length() > 0 ? View.VISIBLE : View.GONE);
        // Calling equalsIgnoreCase on the constant also copes with a null enterMarks, which hides
        // the link.
        holder.enterMarks.setVisibility("Y".equalsIgnoreCase(enterMarks) ? View.VISIBLE : View.GONE);
        holder.enterMarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's item is captured at bind time, so the dialog edits the student this
                // row showed when it was bound.
                showMarksDialog(item);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    private void showMarksDialog(final AssignmentStudentList item) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_assignment_fields, null);
        final EditText marks = view.findViewById(R.id.edit_first_EditText);
        final EditText feedback = view.findViewById(R.id.edit_second_EditText);
        // Decimal marks are accepted; the text is sent as typed, with no check against maxMarks.
        marks.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        marks.setHint(mContext.getString(R.string.assign_marks_hint, maxMarks));
        // The fields start from the stored values, so saving without edits resends the same marks
        // and feedback.
        marks.setText(item.getMarks());
        feedback.setHint(R.string.assign_feedback_hint);
        feedback.setText(item.getFeedback());
        new AlertDialog.Builder(mContext, R.style.AppTheme_Dialog_Alert)
                .setTitle(item.getStu_name())
                .setView(view)
                .setNegativeButton(R.string.assign_cancel, null)
                .setPositiveButton(R.string.assign_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AssignmentFeedbackRequest request = new AssignmentFeedbackRequest();
                        request.setApi_name(ApiConstants.updateAssignmentFeedback);
                        request.setApp_key("YOUR_APP_KEY");
                        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
                        request.setSch_id(schoolId);
                        // The assignment id is read from the activity at save time, not held by
                        // the adapter.
                        request.setAssignment_id(mContext.assignmentid);
                        request.setStu_id(item.getStu_id());
                        request.setMarks(marks.getText().toString());
                        request.setFeedback(feedback.getText().toString());
                        Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_message));
                        // Passing this adapter as listener routes the reply to successResponse or
                        // failureResponse below.
                        new RestHelper("", "POST", BaseResponseBean.class, Assignment_Student_List_Adapter.this, request).execute();
                    }
                })
                .show();
    }

    /**
     * "Adapter" makes the activity load the list again from the first page.
     */
    @Override
    public void successResponse(Object body) {
        Utils.dismissProgressDialog();
        // The whole list is fetched again so the saved marks and any new status come from the
        // server.
        mContext.hitStudentsListAPI("Adapter", "");
    }

    @Override
    public void failureResponse(String message) {
        // Each outcome dismisses the progress dialog raised before the post.
        Utils.dismissProgressDialog();
        Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), message);
    }

    @Override
    public int getItemCount() {
        return mStudents.size();
    }

    public void setOnItemClickedListener(AssignmentStudentListActivity onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public void setNbScrollListener(StudentListScrollListener scrollListener) {
        mNbScrollListener = scrollListener;
    }

    public void setClickListener(ItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Holds the five text views of a row, looked up once per inflated view and reused on each
     * rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, status, marks, feedback, enterMarks;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.student_name_Txt);
            status = itemView.findViewById(R.id.student_status_Txt);
            marks = itemView.findViewById(R.id.student_marks_Txt);
            feedback = itemView.findViewById(R.id.student_feedback_Txt);
            enterMarks = itemView.findViewById(R.id.student_enter_marks_Txt);
        }
    }
}
