package com.beltero.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltero.R;
import com.beltero.activities.ComposeActivity;

/**
 * Counts down before a post is sent, so that the teacher can still cancel it. When the count
 * ends it calls the ComposeActivity request that fits: a new post or a modify, with or without
 * files to upload (aLTStat), passing whether the alert checkbox of the confirmation row is ticked.
 * Cancelling gives the send button back.
 */
public class CountDownDialog extends Dialog {

    private static final long COUNT_DOWN_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;

    /** The alert confirmation row; ComposeActivity shows or hides it right after show(). */
    public static RelativeLayout msendMessageConfirmationRL;

    private final ComposeActivity mActivity;
    private final Boolean mALTStat;
    private final boolean mIsModify;
    private final String mCheckboxFlag;
    private CountDownTimer mCountDownTimer;

    public CountDownDialog(ComposeActivity activity, Boolean aLTStat, String mediaType, boolean isModify,
                           String checkboxFlag) {
        super(activity, R.style.AppTheme_Dialog_Alert);
        mActivity = activity;
        mALTStat = aLTStat;
        mIsModify = isModify;
        mCheckboxFlag = checkboxFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_count_down);
        setCanceledOnTouchOutside(false);
        msendMessageConfirmationRL = findViewById(R.id.dialog_countDown_Confirmation_RelativeLayout);
        final CheckBox alertCheckBox = findViewById(R.id.dialog_countDown_Alert_CheckBox);
        alertCheckBox.setChecked("Y".equals(mCheckboxFlag));
        final TextView countTextView = findViewById(R.id.dialog_countDown_Count_TextView);
        final View cancelButton = findViewById(R.id.dialog_countDown_Cancel_Button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mCountDownTimer.cancel();
                mActivity.mSendImageButton.setEnabled(true);
            }
        });
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                countTextView.setText(String.valueOf((millisUntilFinished + TICK_MILLIS - 1) / TICK_MILLIS));
            }

            @Override
            public void onFinish() {
                // From here the post is on its way: ComposeActivity dismisses this dialog when
                // the server answers.
                setCancelable(false);
                cancelButton.setVisibility(View.GONE);
                countTextView.setText(R.string.sending);
                boolean altStat = msendMessageConfirmationRL.getVisibility() == View.VISIBLE
                        && alertCheckBox.isChecked();
                if (!mIsModify) {
                    if (mALTStat) {
                        mActivity.invokeComposeMultipartApi(altStat);
                    } else {
                        mActivity.invokeComposeApi(altStat);
                    }
                } else if (mALTStat) {
                    mActivity.invokeModifyMultipartApi(altStat);
                } else {
                    mActivity.invokeModifyApi(altStat);
                }
            }
        }.start();
    }
}
