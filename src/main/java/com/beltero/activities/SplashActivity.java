package com.beltero.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.helpers.SplashActivityHelper;
import com.beltero.model.schoollist.SchoolSearchListData;
import com.beltero.utils.Navigator;
import com.clevertap.android.sdk.CleverTapAPI;

/**
 * Launcher. Before activation it opens the welcome screen; after it, the school list request
 * decides between the school list and the first school's home.
 */
public class SplashActivity extends AppCompatActivity {
    public CleverTapAPI ct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Set before the request goes out, because its success handler pushes the profile to ct.
        ct = CleverTapAPI.getDefaultInstance(getApplicationContext());
        if (NeverSkipSchoolPreferences.getActivationStatus()) {
            new SplashActivityHelper(this).requestForSchoolList();
        } else {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
    }

    /**
     * Opens the school list, which shows the list the helper stored.
     */
    public void loadSchoolListScreen() {
        startActivity(new Intent(this, SchoolListActivity.class));
        finish();
    }

    /**
     * Opens the school's home. flag true means the school list was skipped: this screen closes
     * and the home is told that no school list lies beneath it.
     */
    public void startDailyNoticeActivity(SchoolSearchListData school, String trackRef, boolean flag) {
        Navigator.startSchoolHome(this, school.getSch_id(), flag);
    }
}
