/*
 * Records one 3GPP/AMR-NB audio clip into a file chosen by the caller, using a single toggle
 * button. mMediaRecorder doubles as the state: null means idle, non-null means recording, and
 * releaseRecorder returns it to idle. onDestroy releases a recorder that is still running.
 */
package com.beltero.activities;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.utils.Utils;

import java.io.IOException;

/**
 * Records audio from the microphone into the file named by the extra "audio_file". The first tap
 * starts recording, the second stops it and returns RESULT_OK; leaving earlier returns nothing.
 */
public class AudioRecordingActivity extends AppCompatActivity {

    private MediaRecorder mMediaRecorder;
    private Button mRecordButton;
    private TextView mStatusTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recording);
        mRecordButton = findViewById(R.id.act_audio_Record_Button);
        mStatusTextView = findViewById(R.id.act_audio_Status_TextView);
        ((TextView) findViewById(R.id.titleLayout_main_TextView)).setText(R.string.record_audio);
        findViewById(R.id.titleLayout_left_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button starts and stops recording, depending on whether a recorder
                // exists.
                if (mMediaRecorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
    }

    private void startRecording() {
        String audioFile = getIntent().getStringExtra("audio_file");
        // Without a target path there is nowhere to record, so the screen closes with no result.
        if (audioFile == null) {
            finish();
            return;
        }
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs this order: the source, then the output format, then the encoder and
        // output file, then prepare and start.
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mMediaRecorder.setOutputFile(audioFile);
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mStatusTextView.setText(R.string.recording);
            mRecordButton.setText(R.string.stop);
        } catch (IOException | RuntimeException e) {
            // Clearing the recorder lets the next tap try to start again.
            releaseRecorder();
            Utils.showAlertDialog(this, getString(R.string.error), getString(R.string.recording_failed));
        }
    }

    private void stopRecording() {
        mMediaRecorder.stop();
        releaseRecorder();
        // The intent carries no data, because the caller already knows the file it named.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void releaseRecorder() {
        mMediaRecorder.release();
        // Setting the field to null marks the screen idle again, so onDestroy won't release the
        // recorder a second time.
        mMediaRecorder = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving in the middle of a recording frees the microphone without returning RESULT_OK.
        if (mMediaRecorder != null) {
            releaseRecorder();
        }
    }
}
