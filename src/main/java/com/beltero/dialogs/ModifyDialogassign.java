/*
 * Builds both assignment actions on one PopupWindow, which is also the listener of their requests.
 * A tap first dismisses the popup; Delete sends at once, while Edit opens an AlertDialog whose
 * Save sends. Both requests start from newRequest and go through send, which shows a progress
 * dialog that each response callback closes. Success asks the listener to reload; failure shows
 * the server's message.
 */
package com.beltero.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.beltero.R;
import com.beltero.activities.AssignmentActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ApiConstants;
import com.beltero.interfaces.ReloadNoticeboardListener;
import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.Assign.AssignmentList;
import com.beltero.model.Assign.AssignmentRequest;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.RestHelper;
import com.beltero.utils.Utils;

/**
 * The edit/delete popup of an assignment row. Edit shows the assignment's title and description
 * to change and posts them (postAssignments); Delete removes it (removeAssignment). After either,
 * the list reloads through the listener.
 */
public class ModifyDialogassign extends PopupWindow implements ServiceResponseListener {

    /**
     * The activity serves as context for inflating, the edit dialog and the progress dialog.
     */
    private AssignmentActivity mContext;
    private AssignmentList mItem;
    /**
     * May be null; a success then just closes the progress dialog.
     */
    private ReloadNoticeboardListener mReloadListener;
    private String mSchoolId;

    /**
     * Edit and Delete each show only when their flag is "y" (case-insensitive).
     */
    public ModifyDialogassign(AssignmentActivity context, AssignmentList item, ReloadNoticeboardListener reloadListener,
                              String showEdit, String showDelete, String schoolId) {
        super(context);
        mContext = context;
        mItem = item;
        mReloadListener = reloadListener;
        mSchoolId = schoolId;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_modify_assign, null);
        setContentView(view);
        View edit = view.findViewById(R.id.modify_edit_TextView);
        View delete = view.findViewById(R.id.modify_delete_TextView);
        // Example: "Y" or "y" shows the entry, "N" or "" hides it.
        edit.setVisibility(showEdit.equalsIgnoreCase("y") ? View.VISIBLE : View.GONE);
        delete.setVisibility(showDelete.equalsIgnoreCase("y") ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the edit dialog opens, so it does not stay above it.
                dismiss();
                showEditDialog();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Delete asks for no confirmation; its request carries only the common fields.
                send(newRequest(ApiConstants.removeAssignment));
            }
        });
    }

    private void showEditDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_assignment_fields, null);
        final EditText title = view.findViewById(R.id.edit_first_EditText);
        final EditText description = view.findViewById(R.id.edit_second_EditText);
        title.setHint(R.string.assign_title_hint);
        // The fields start from the current values, so Save with no change resends them as they
        // are.
        title.setText(mItem.getTitle());
        description.setHint(R.string.assign_description_hint);
        description.setText(mItem.getDescription());
        new AlertDialog.Builder(mContext, R.style.AppTheme_Dialog_Alert)
                .setTitle(R.string.assign_edit)
                .setView(view)
                .setNegativeButton(R.string.assign_cancel, null)
                .setPositiveButton(R.string.assign_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The edit request keeps the assignment's id from newRequest and adds the
                        // edited texts.
                        AssignmentRequest request = newRequest(ApiConstants.postAssignments);
                        request.setTitle(title.getText().toString());
                        request.setDescription(description.getText().toString());
                        send(request);
                    }
                })
                .show();
    }

    /**
     * Fields every request of this popup carries, including the row's assignment id.
     */
    private AssignmentRequest newRequest(String apiName) {
        AssignmentRequest request = new AssignmentRequest();
        request.setApi_name(apiName);
        request.setApp_key("YOUR_APP_KEY");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setSch_id(mSchoolId);
        request.setAssign_id(mItem.getAssignId());
        return request;
    }

    private void send(AssignmentRequest request) {
        Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_message));
        // Passing this as listener routes the answer to successResponse or failureResponse below;
        // the body is read as a BaseResponseBean.
        new RestHelper("", "POST", BaseResponseBean.class, this, request).execute();
    }

    @Override
    public void successResponse(Object body) {
        // Closes the progress dialog that send opened.
        Utils.dismissProgressDialog();
        if (mReloadListener != null) {
            mReloadListener.onReloadNB();
        }
    }

    @Override
    public void failureResponse(String message) {
        Utils.dismissProgressDialog();
        // The popup is already dismissed, so the error appears over the activity.
        Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), message);
    }
}
