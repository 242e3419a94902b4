/*
 * Lets the user pick a substitute for one period. onCreate reads the ids and date, sets up the
 * list tap, and asks the helper for the free teachers; loadTeachersDataList then shows the period
 * details and teacher names from the helper's ttSubLoadTeachersDataBean. A tap sends subs_id and
 * the tapped teacher's id to the helper to save.
 */
package com.beltero.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.helpers.Timetable_TeacherAssignHelper;
import com.beltero.model.timetable.TTSubTeacherListData;
import com.beltero.utils.Utils;

import java.util.ArrayList;

/**
 * Assigns a substitute to one period to cover (extras "school_id", "sub_id" and "date"): it lists the teachers
 * free in that period, and a tap on one saves them as the substitute.
 */
public class Timetable_TeacherAssign extends AppCompatActivity {
    public String schoolId, subs_id, date;
    private Timetable_TeacherAssignHelper helper;
    private ListView teacherList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable_teacher_assign);
        schoolId = getIntent().getStringExtra("school_id");
        subs_id = getIntent().getStringExtra("sub_id");
        date = getIntent().getStringExtra("date");
        ((TextView) findViewById(R.id.tt_title)).setText(R.string.tt_assign_substitute);
        teacherList = findViewById(R.id.assign_teacher_list);
        findViewById(R.id.tt_back_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The tap reads helper.ttSubLoadTeachersDataBean, so it only works once the list is
        // loaded; before that the list has no rows to tap.
        teacherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.showProgressDialog(Timetable_TeacherAssign.this, false, getString(R.string.loading_message));
                // position indexes getTeach_data directly, since the rows were built from it in
                // the same order.
                helper.requestSaveSubstitution(subs_id, helper.ttSubLoadTeachersDataBean.getTeach_data().get(position).getTeach_id());
            }
        });
        // helper is assigned after the listener is set, which works because the listener only runs
        // on a tap, after onCreate returns.
        helper = new Timetable_TeacherAssignHelper(this);
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        helper.requestLoadSubTeacher();
    }

    public void loadTeachersDataList() {
        ((TextView) findViewById(R.id.assign_sub_det)).setText(helper.ttSubLoadTeachersDataBean.getSub_det());
        ArrayList<String> names = new ArrayList<>();
        for (TTSubTeacherListData teacher : helper.ttSubLoadTeachersDataBean.getTeach_data()) {
            names.add(teacher.getTeach_nam());
        }
        teacherList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The note shows when there is no free teacher, and hides again when a later load has
        // some.
        findViewById(R.id.assign_No_information).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
