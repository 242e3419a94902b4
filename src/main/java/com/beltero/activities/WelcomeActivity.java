package com.beltero.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.helpers.WelcomeActivityHelper;
import com.beltero.utils.Utils;
import com.clevertap.android.sdk.CleverTapAPI;

import org.ffmpeg.android.FfmpegController;

/**
 * Registration and activation. Started plainly it asks for the mobile number; started with
 * is_activation true and rmn_no it asks for the activation code sent to that number, and can have
 * the code sent again.
 */
public class WelcomeActivity extends AppCompatActivity {
    public CleverTapAPI ct;
    private WelcomeActivityHelper helper;
    private String mobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ct = CleverTapAPI.getDefaultInstance(getApplicationContext());
        helper = new WelcomeActivityHelper(this);
        boolean isActivation = getIntent().getBooleanExtra("is_activation", false);
        mobileNo = getIntent().getStringExtra("rmn_no");

        LinearLayout registrationLL = findViewById(R.id.registrationLL);
        LinearLayout activationLL = findViewById(R.id.activationLL);
        registrationLL.setVisibility(isActivation ? View.GONE : View.VISIBLE);
        activationLL.setVisibility(isActivation ? View.VISIBLE : View.GONE);

        final EditText mobileNoET = findViewById(R.id.mobileNoET);
        final EditText activationCodeET = findViewById(R.id.activationCodeET);
        TextView activationMsgTV = findViewById(R.id.activationMsgTV);
        activationMsgTV.setText(getString(R.string.activation_code_sent, mobileNo));

        Button registerBtn = findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                helper.requestForRegistration(mobileNoET.getText().toString().trim());
            }
        });
        Button activateBtn = findViewById(R.id.activateBtn);
        activateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                helper.requestForActivation(activationCodeET.getText().toString().trim());
            }
        });
        Button resendBtn = findViewById(R.id.resendBtn);
        resendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                helper.requestForResendActivation(mobileNo);
            }
        });
    }

    private void showProgress() {
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
    }

    /**
     * Installs the video tool that compose uses, then opens the school list; this screen closes
     * so Back does not return to the activation form.
     */
    public void installBinaries() {
        try {
            // The constructor installs the binaries into the cache folder.
            new FfmpegController(this, getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.startSchoolListActivity();
        finish();
    }
}
