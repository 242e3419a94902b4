/*
 * Shows a fixed confirmation layout in an untitled dialog; callers construct it with a context and
 * call show.
 */
package com.beltero.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.beltero.R;

/**
 * Tells the user that the post was sent; its OK button closes it.
 */
public class SuccessDialog extends Dialog {

    public SuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws because
        // content was already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_success);
        findViewById(R.id.success_ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss only hides the dialog; the same instance can be shown again without
                // rerunning onCreate.
                dismiss();
            }
        });
    }
}
