/*
 * Stand-in for ExoPlayer's SimpleExoPlayer (the player behind the lounge's video rows; a plain stand-in): it keeps
 * its media item and whether it plays, and renders nothing.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public class SimpleExoPlayer {

    private MediaItem mediaItem;
    private boolean prepared;
    private boolean playing;

    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void prepare() {
        prepared = mediaItem != null;
    }

    public void play() {
        playing = prepared;
    }

    /** Stops playing; with reset the media item is dropped too. */
    public void stop(boolean reset) {
        playing = false;
        prepared = false;
        if (reset) {
            mediaItem = null;
        }
    }

    public boolean isPlaying() {
        return playing;
    }
}
