/*
 * Stand-in for the CleverTap Android SDK's CleverTapAPI, an analytics service. The versions that Maven Central serves
 * (4.6.4 and later) no longer have the public profile field that the app calls.
 * Only what the app calls: the default instance and profile.push(Map), which keeps what is pushed and sends nothing.
 */
package com.clevertap.android.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CleverTapAPI {

    private static CleverTapAPI instance;

    public final ProfileHandler profile = new ProfileHandler();

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    /** The user's profile: pushed values are kept, newest value per key. */
    public static class ProfileHandler {
        private final Map<String, Object> values = new HashMap<>();

        public void push(Map<String, Object> profile) {
            values.putAll(profile);
        }
    }
}
