package com.beltero.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.beltero.R;

/**
 * The substitution report dialog: the school's default address, another address and notes. Send hands them to
 * TimetableHelper.saveSendSubEmail, which closes the dialog once the report is sent.
 */
public class SubstitionReportUtilities {
    private static SubstitionReportUtilities instance;

    public static SubstitionReportUtilities getInstance() {
        if (instance == null) {
            instance = new SubstitionReportUtilities();
        }
        return instance;
    }

    /** schoolId is the school of the report; the helper sends it with the date. */
    public void showSubsReportDialog(final TimetableActivity activity, String schoolId, String emails) {
        View view = activity.getLayoutInflater().inflate(R.layout.subs_report_dialog, null);
        final EditText demail = view.findViewById(R.id.subs_report_demail);
        final EditText aemail = view.findViewById(R.id.subs_report_aemail);
        final EditText notes = view.findViewById(R.id.subs_report_notes);
        demail.setText(emails);
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle(R.string.tt_report_title).setView(view).create();
        view.findViewById(R.id.subs_report_send_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.helper.saveSendSubEmail(alertDialog, demail.getText().toString(), aemail.getText().toString(),
                        notes.getText().toString());
            }
        });
        view.findViewById(R.id.subs_report_cancel_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
