package com.beltero.app;

import android.app.Application;

/**
 * The app's Application class: sets up the preferences before any screen starts.
 */
public class NeverSkipSchoolApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NeverSkipSchoolPreferences.init(this);
    }
}
