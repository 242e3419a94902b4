/*
 * Stand-in for ExoPlayer's MediaItem (the player behind the lounge's video rows; a plain stand-in): the address of
 * one media file.
 */
package com.google.android.exoplayer2;

public final class MediaItem {

    public final String uri;

    private MediaItem(String uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(uri);
    }
}
