/*
 * Stand-in for guardianproject's android-ffmpeg-java ShellUtils (served by no registry): only the callback through
 * which a transcoding reports its output lines and its end.
 */
package org.ffmpeg.android;

public class ShellUtils {

    public interface ShellCallback {
        void shellOut(String shellLine);

        void processComplete(int exitValue);
    }
}
