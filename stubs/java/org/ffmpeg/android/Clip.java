/*
 * Stand-in for guardianproject's android-ffmpeg-java Clip (served by no registry): the path of a media file and the
 * encoding settings that ComposeActivity gives its output clip.
 */
package org.ffmpeg.android;

public class Clip {

    public String path;
    public int width;
    public int height;
    public int videoBitrate;
    public String videoFps;
    public int audioChannels;
    public int audioBitrate;

    public Clip(String path) {
        this.path = path;
    }
}
