package com.beltero.helpers;

import android.app.Activity;

/**
 * Feedback helper of the screens that offer feedback. It only keeps the activity it is made for.
 */
public class FeedbackHelper {

    private Activity activity;

    public FeedbackHelper(Activity activity) {
        this.activity = activity;
    }
}
