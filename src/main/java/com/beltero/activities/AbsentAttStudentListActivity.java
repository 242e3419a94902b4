/*
 * Shows a read-only list of absent students passed in by the starting screen. The student list
 * arrives as a parcelable list extra, each entry becomes one "roll. name" row, and the toolbar
 * title comes from the "class_sec_name" extra.
 */
package com.beltero.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beltero.R;
import com.beltero.model.attendance.AbsentAttendanceList;

import java.util.ArrayList;

/**
 * The absent students of one class section on the date chosen in AttendanceActivity, handed in as
 * mAbsStuList.
 */
public class AbsentAttStudentListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absent_att_student_list);
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden so that only the custom title view in the toolbar shows
        // text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.messageListToolBarTitle)).setText(getIntent().getExtras().getString("class_sec_name"));
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Entries are read as AbsentAttendanceList parcelables, and the list is only turned into
        // rows, never changed.
        ArrayList<AbsentAttendanceList> mAbsStuList = getIntent().getParcelableArrayListExtra("mAbsStuList");
        ArrayList<String> rows = new ArrayList<>();
        for (AbsentAttendanceList student : mAbsStuList) {
            // Roll number 12 gives a row starting "12. " followed by the name, and rows keep the
            // order in which the list was given.
            rows.add(student.getRoll_no() + ". " + student.getStud_name());
        }
        ((ListView) findViewById(R.id.absentLV)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
