/*
 * Stand-in for the Vimeo player library's VimeoPlayerView (served by no registry that this build uses): a plain view
 * that names the video and keeps its player state and position; it plays nothing.
 */
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;

public class VimeoPlayerView extends AppCompatTextView implements LifecycleObserver {

    private int videoId;
    private float currentTimeSeconds;
    private PlayerState playerState = PlayerState.UNKNOWN;

    public VimeoPlayerView(Context context) {
        super(context);
    }

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(boolean hideControlsOnStart, int videoId) {
        this.videoId = videoId;
        playerState = PlayerState.READY;
        setText("Vimeo " + videoId);
    }

    public int getVideoId() {
        return videoId;
    }

    public void play() {
        playerState = PlayerState.PLAYING;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        if (playerState == PlayerState.PLAYING) {
            playerState = PlayerState.PAUSED;
        }
    }

    public void seekTo(float seconds) {
        currentTimeSeconds = seconds;
    }

    public float getCurrentTimeSeconds() {
        return currentTimeSeconds;
    }

    public PlayerState getPlayerState() {
        return playerState;
    }
}
