/*
 * Lets the user mark teachers absent for one date. onCreate reads the school and date, wires the
 * tab, back and save controls, then shows a progress dialog and asks the helper for the teacher
 * and period lists. loadLeaveTeacherData builds the teacher rows and period boxes from
 * ttLeaveTeacherDataBean, which must be filled before it runs. saveAbsentTeachers reads the ticked
 * rows and boxes back by the same order and ids, checks them, and hands them to the helper to
 * save.
 */
package com.beltero.activities;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.helpers.TimetableAddLeaveTeacherActivityHelper;
import com.beltero.model.timetable.TTLeaveTeacherDataBean;
import com.beltero.model.timetable.TTSubPeriodListData;
import com.beltero.model.timetable.TTSubTeacherListData;
import com.beltero.utils.Utils;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Marks teachers absent on a date (extras "school_id" and "date"): the teachers not yet on leave are ticked, and
 * the tab picks the absence type, "F" for the whole day or "P" for the periods ticked.
 */
public class TimetableAddLeaveTeacherActivity extends AppCompatActivity {
    /**
     * tabSelectionID starts as "F", the whole-day absence; only the tab listener below switches it
     * to "P".
     */
    public String schoolId, date, tabSelectionID = "F";
    public TTLeaveTeacherDataBean ttLeaveTeacherDataBean;
    private TimetableAddLeaveTeacherActivityHelper helper;
    private ListView teacherList;
    private LinearLayout periodLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable_add_leave);
        schoolId = getIntent().getStringExtra("school_id");
        date = getIntent().getStringExtra("date");
        ((TextView) findViewById(R.id.tt_title)).setText(getString(R.string.tt_add_leave) + "  " + date);
        teacherList = findViewById(R.id.leave_teacher_list);
        periodLayout = findViewById(R.id.leave_period_ll);
        findViewById(R.id.tt_back_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ((RadioGroup) findViewById(R.id.leave_tab_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any tab other than the periods tab counts as whole day, so the period boxes are
                // hidden and also ignored on save.
                tabSelectionID = checkedId == R.id.periods_tab ? "P" : "F";
                periodLayout.setVisibility(checkedId == R.id.periods_tab ? View.VISIBLE : View.GONE);
            }
        });
        findViewById(R.id.leave_save_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveAbsentTeachers();
            }
        });
        helper = new TimetableAddLeaveTeacherActivityHelper(this);
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        helper.requestLeaveTeacherMasterData();
    }

    public void loadLeaveTeacherData() {
        ArrayList<String> names = new ArrayList<>();
        for (TTSubTeacherListData teacher : ttLeaveTeacherDataBean.getTeach_data()) {
            names.add(teacher.getTeach_nam());
        }
        teacherList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Clearing first keeps a second load from adding a duplicate set of period boxes.
        periodLayout.removeAllViews();
        for (TTSubPeriodListData period : ttLeaveTeacherDataBean.getPer_data()) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(period.getPer_nam());
            // The period id is stored on the box's tag, which saveAbsentTeachers reads back to
            // build the period list.
            checkBox.setTag(period.getPer_id());
            periodLayout.addView(checkBox);
        }
    }

    /** Sends the ticked teachers, and for the "P" tab the ticked periods joined with commas. */
    private void saveAbsentTeachers() {
        JSONArray teachers = new JSONArray();
        // Positions index getTeach_data directly, since the list rows were built from it in the
        // same order.
        SparseBooleanArray checked = teacherList.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            // The sparse array can keep entries for rows that were ticked and then unticked, with
            // the value false; those are skipped.
            if (checked.valueAt(i)) {
                teachers.put(ttLeaveTeacherDataBean.getTeach_data().get(checked.keyAt(i)).getTeach_id());
            }
        }
        StringBuilder periods = new StringBuilder();
        // The tab test sits in the loop condition, so on the "F" tab no box is read and periods
        // stays empty.
        for (int i = 0; tabSelectionID.equals("P") && i < periodLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) periodLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                // A comma goes before every id but the first: ticking boxes tagged 2 and 5 gives
                // "2,5".
                periods.append(periods.length() > 0 ? "," : "").append(checkBox.getTag());
            }
        }
        // The teacher check comes first, so with nothing ticked at all only the teacher message
        // shows; an empty period string is sent only on the "F" tab.
        if (teachers.length() == 0) {
            Utils.makeToast(this, getString(R.string.tt_select_teacher));
        } else if (tabSelectionID.equals("P") && periods.length() == 0) {
            Utils.makeToast(this, getString(R.string.tt_select_period));
        } else {
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            helper.saveAbsentTeacher(periods.toString(), teachers);
        }
    }
}
