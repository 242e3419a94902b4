package com.beltero.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.helpers.SchoolListActivityHelper;
import com.beltero.model.schoollist.SchoolList;
import com.beltero.model.schoollist.SchoolSearchListData;
import com.beltero.utils.Navigator;
import com.beltero.utils.Utils;
import com.google.gson.Gson;

/**
 * The teacher's schools with a search field; a tap opens that school's home.
 */
public class SchoolListActivity extends AppCompatActivity {
    private SchoolListActivityHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the helper is made, because its constructor finds schoolLV.
        setContentView(R.layout.activity_school_list);
        final EditText schoolSearchET = findViewById(R.id.schoolSearchET);
        Button clearSearchBtn = findViewById(R.id.clearSearchBtn);
        clearSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolSearchET.setText("");
            }
        });
        helper = new SchoolListActivityHelper(this, schoolSearchET);
        helper.ListFilterSearch(clearSearchBtn);

        // The splash and activation screens store the list they fetched; without one it is requested.
        String schoolList = NeverSkipSchoolPreferences.getSchoolList();
        if (!schoolList.equals("")) {
            helper.requestSchoolDataShared(schoolList);
            // The helper only lists schools to pick ("Y"); a teacher of one school opens it, as the splash path does.
            SchoolList shared = new Gson().fromJson(schoolList, SchoolList.class);
            if (!shared.getRes_data().getSch_list_show().equals("Y")) {
                startDailyNoticeActivity(shared.getRes_data().getSch_list_data().get(0), true);
            }
        } else {
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            helper.requestForSchoolList();
        }
    }

    /**
     * Opens the school's home. flag true means the list was skipped: this screen closes and the
     * home is told that no school list lies beneath it.
     */
    public void startDailyNoticeActivity(SchoolSearchListData school, boolean flag) {
        Navigator.startSchoolHome(this, school.getSch_id(), flag);
    }
}
