/*
 * Sends messages to Android's Log at two levels.
 */
package com.beltero.util;

import android.util.Log;

/**
 * The app's log.
 */
public class NeverSkipLog {

    public static void d(String tag, String message) {
        // A null message is logged as the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
