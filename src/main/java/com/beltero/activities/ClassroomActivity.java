package com.beltero.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.fragments.SpecificMessageFragment;
import com.beltero.helpers.SpecificMessageHelper;
import com.beltero.utils.Navigator;
import com.beltero.utils.Utils;

/**
 * Classroom: the recent messages of the school, or of one student when a stu_id extra is given.
 */
public class ClassroomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom);
        String schoolId = getIntent().getExtras().getString("school_id");
        String stuId = getIntent().getExtras().getString("stu_id", "");
        TextView schoolNameTV = findViewById(R.id.school_name_BarTitle);
        schoolNameTV.setText(getIntent().getExtras().getString("school_name"));
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        new SpecificMessageHelper(this).requestSpecificMessageData(schoolId, stuId);
    }

    /** Back opens the school's home, which the drawer closed on the way here. */
    @Override
    public void onBackPressed() {
        Navigator.backToDailyNotices(this);
    }

    /**
     * Shows the messages that the helper stored.
     */
    public void showSpecificFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.classroom_FrameLayout, new SpecificMessageFragment())
                .commit();
    }
}
