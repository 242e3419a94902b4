/*
 * Stand-in for guardianproject's android-ffmpeg-java FfmpegController, a video transcoder around a bundled ffmpeg
 * binary (served by no registry). There is no binary here: processVideo writes the output clip as a copy of the input.
 */
package org.ffmpeg.android;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FfmpegController {

    private final File mFileTemp;

    public FfmpegController(Context context, File fileTemp) throws IOException {
        mFileTemp = fileTemp;
        installBinaries(context, false);
    }

    /** Makes the working folder ready; the stand-in has no binary to unpack. */
    public void installBinaries(Context context, boolean forceInstall) {
        mFileTemp.mkdirs();
    }

    /** Writes out.path as a copy of in.path, then reports the end with exit value 0. */
    public void processVideo(Clip in, Clip out, boolean enableExperimental, ShellUtils.ShellCallback sc)
            throws Exception {
        Files.copy(new File(in.path).toPath(), new File(out.path).toPath(), StandardCopyOption.REPLACE_EXISTING);
        sc.shellOut("copied " + in.path + " to " + out.path);
        sc.processComplete(0);
    }
}
