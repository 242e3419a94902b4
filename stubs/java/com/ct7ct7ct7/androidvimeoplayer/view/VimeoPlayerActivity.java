/*
 * Stand-in for the Vimeo player library's full-screen VimeoPlayerActivity (served by no registry that this build
 * uses): it shows the inline player's video at the same position and state, and on Back returns them under
 * RESULT_STATE_VIDEO_PLAY_AT and RESULT_STATE_PLAYER_STATE.
 */
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;

public class VimeoPlayerActivity extends Activity {

    public static final String REQUEST_ORIENTATION_AUTO = "REQUEST_ORIENTATION_AUTO";
    public static final String RESULT_STATE_VIDEO_PLAY_AT = "RESULT_STATE_VIDEO_PLAY_AT";
    public static final String RESULT_STATE_PLAYER_STATE = "RESULT_STATE_PLAYER_STATE";
    private static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    private static final String EXTRA_ORIENTATION = "EXTRA_ORIENTATION";

    private VimeoPlayerView playerView;

    public static Intent createIntent(Context context, String orientation, VimeoPlayerView inlinePlayer) {
        return new Intent(context, VimeoPlayerActivity.class)
                .putExtra(EXTRA_ORIENTATION, orientation)
                .putExtra(EXTRA_VIDEO_ID, inlinePlayer.getVideoId())
                .putExtra(RESULT_STATE_VIDEO_PLAY_AT, inlinePlayer.getCurrentTimeSeconds())
                .putExtra(RESULT_STATE_PLAYER_STATE, inlinePlayer.getPlayerState().name());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = new VimeoPlayerView(this);
        setContentView(playerView);
        playerView.initialize(false, getIntent().getIntExtra(EXTRA_VIDEO_ID, 0));
        playerView.seekTo(getIntent().getFloatExtra(RESULT_STATE_VIDEO_PLAY_AT, 0));
        if (PlayerState.PLAYING.name().equals(getIntent().getStringExtra(RESULT_STATE_PLAYER_STATE))) {
            playerView.play();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent()
                .putExtra(RESULT_STATE_VIDEO_PLAY_AT, playerView.getCurrentTimeSeconds())
                .putExtra(RESULT_STATE_PLAYER_STATE, playerView.getPlayerState().name()));
        finish();
    }
}
