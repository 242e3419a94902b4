/*
 * Drives a three-tab timetable for one date. Each tab sends its own request through
 * TimetableHelper, and the helper's results come back as the public lists plus one of the update
 * methods. Each update first checks that its tab is still checked, so a late answer cannot
 * overwrite another tab. classId, subsTeachId and subsPeriodId remember the last selection
 * requested, so spinner callbacks that repeat a selection send nothing. A date change, a reload
 * flag seen on resume, or a return from assigning a substitute all reload the data.
 */
package com.beltero.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.helpers.TimetableHelper;
import com.beltero.model.timetable.TTClassMasterDataBean;
import com.beltero.model.timetable.TTClassSecificListData;
import com.beltero.model.timetable.TTSubPeriodListData;
import com.beltero.model.timetable.TTSubSepcificDataBean;
import com.beltero.model.timetable.TTSubTeacherListData;
import com.beltero.model.timetable.TTTeacherSepcificListData;
import com.beltero.utils.Navigator;
import com.beltero.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The day's timetable for a date, started with the extras "school_id" and "school_name": the signed-in
 * teacher's periods, a class's periods, and the substitution view, which lists the periods of the teachers on
 * leave, opens the screens that mark teachers absent and assign substitutes, cancels a leave and sends the
 * substitution report. The holiday button opens the day assignment screen.
 */
public class TimetableActivity extends AppCompatActivity {
    /**
     * The request code that onActivityResult matches when the teacher-assign screen returns.
     */
    private static final int ASSIGN_REQUEST = 1;

    /**
     * date is kept in Utils.getDateStringFromLongDate's format. The date picker splits it on "-"
     * and reads year, month and day in that order, so that format must hold.
     */
    public String schoolId, date;
    public TimetableHelper helper;
    public ArrayList<TTTeacherSepcificListData> ttTeacherSepcificListDatas;
    public ArrayList<TTClassSecificListData> ttClassSepcificDatas;
    /**
     * Only "Y" lets the cancel-leave button appear, and only with a specific teacher chosen.
     */
    public String ttSubRemoveOptionFlag;
    public ArrayList<TTSubPeriodListData> ttSubPeriodListDatas;
    public ArrayList<TTSubTeacherListData> ttSubTeacherListDatas;
    public ArrayList<TTSubSepcificDataBean> ttSubSepcificDataBeans;
    public View subs_No_information_tt;
    private TextView dateTV, teacherHeader;
    private RadioGroup tabGroup;
    private Spinner classSpinner, subsTeacherSpinner, subsPeriodSpinner;
    private View subsLayout, cancelLeaveBtn;
    private ListView listView;
    /**
     * The last selection requested. An empty string means all, or none for classId.
     */
    private String classId = "", subsTeachId = "", subsPeriodId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);
        schoolId = getIntent().getStringExtra("school_id");
        ((TextView) findViewById(R.id.tt_title)).setText(getIntent().getStringExtra("school_name"));
        helper = new TimetableHelper(this);
        // Clears a leftover "Y" so that the onResume after this create does not reload the data a
        // second time.
        NeverSkipSchoolPreferences.setTTReloadFlag("");
        initViews();
        // The date must be set before the tab is checked, because checking fires loadTab.
        setDate(Calendar.getInstance());
        // Checking the tab fires the change listener, which makes the first load.
        tabGroup.check(R.id.teacher_tab);
    }

    /** Back opens the school's home, which the drawer closed on the way here. */
    @Override
    public void onBackPressed() {
        Navigator.backToDailyNotices(this);
    }

    private void initViews() {
        dateTV = findViewById(R.id.tt_date);
        teacherHeader = findViewById(R.id.teacher_tt_header);
        tabGroup = findViewById(R.id.tt_tab_group);
        classSpinner = findViewById(R.id.class_tt_spinner);
        subsLayout = findViewById(R.id.subs_tt_ll);
        subsTeacherSpinner = findViewById(R.id.subs_teacher_spinner);
        subsPeriodSpinner = findViewById(R.id.subs_period_spinner);
        cancelLeaveBtn = findViewById(R.id.subs_cancel_leave_btn);
        subs_No_information_tt = findViewById(R.id.subs_No_information_tt);
        listView = findViewById(R.id.tt_list);
        findViewById(R.id.tt_back_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dateTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // DatePickerDialog months start at 0, so a stored month of 03 becomes 2.
                String[] parts = date.split("-");
                new DatePickerDialog(TimetableActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar calendar = Calendar.getInstance();
                        // set changes only the year, month and day. The time of day stays that of
                        // now, which the date strings ignore.
                        calendar.set(year, month, day);
                        setDate(calendar);
                        loadTab();
                    }
                }, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2])).show();
            }
        });
        findViewById(R.id.tt_holidays_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(screen(TimetableAssignDayActivity.class));
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                loadTab();
            }
        });
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions match helper.ttClassMasterDataBeans, because the names were
                // added in that order.
                requestClass(helper.ttClassMasterDataBeans.get(position).getClass_id());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // One listener serves both spinners, because requestSubs reads both selections whenever
        // either changes.
        AdapterView.OnItemSelectedListener subsFilter = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                requestSubs();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        subsTeacherSpinner.setOnItemSelectedListener(subsFilter);
        subsPeriodSpinner.setOnItemSelectedListener(subsFilter);
        cancelLeaveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Position 0 is the "all teachers" row, hence the minus 1. The button is visible
                // only when a teacher is selected (teacher > 0), so the index is at least 0.
                TTSubTeacherListData teacher = ttSubTeacherListDatas.get(subsTeacherSpinner.getSelectedItemPosition() - 1);
                Utils.showProgressDialog(TimetableActivity.this, false, getString(R.string.loading_message));
                helper.requestRemoveStaffLeave(teacher.getLev_typ(), teacher.getTeach_id());
            }
        });
        findViewById(R.id.subs_add_leave_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(screen(TimetableAddLeaveTeacherActivity.class));
            }
        });
        findViewById(R.id.subs_report_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utils.showProgressDialog(TimetableActivity.this, false, getString(R.string.loading_message));
                helper.requestDefaultEmailid();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows open the assign screen only on the substitution tab. The row position
                // indexes ttSubSepcificDataBeans, which the rows were built from in order.
                if (tabGroup.getCheckedRadioButtonId() == R.id.subs_tab) {
                    startActivityForResult(screen(Timetable_TeacherAssign.class)
                            .putExtra("sub_id", ttSubSepcificDataBeans.get(position).getSub_id()), ASSIGN_REQUEST);
                }
            }
        });
    }

    /** The intent of one of the timetable's screens, carrying the school and the date. */
    private Intent screen(Class<?> activityClass) {
        return new Intent(this, activityClass).putExtra("school_id", schoolId).putExtra("date", date);
    }

    private void setDate(Calendar calendar) {
        date = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        // The display text uses a separate day-month-year format, while date keeps the format the
        // requests and the picker use.
        dateTV.setText(Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis()));
    }

    /** Shows the checked tab's views and loads its data for the date. */
    private void loadTab() {
        int tab = tabGroup.getCheckedRadioButtonId();
        teacherHeader.setVisibility(tab == R.id.teacher_tab ? View.VISIBLE : View.GONE);
        classSpinner.setVisibility(tab == R.id.class_tab ? View.VISIBLE : View.GONE);
        subsLayout.setVisibility(tab == R.id.subs_tab ? View.VISIBLE : View.GONE);
        // Old rows are cleared before any request, so the previous tab's rows never show under the
        // new tab.
        clearRows();
        if (tab == R.id.subs_tab) {
            setSubsitituionFragment();
            return;
        }
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        if (tab == R.id.teacher_tab) {
            helper.requestTeachersListData();
        } else {
            // Resetting classId makes the first class load even when its id equals the one shown
            // before.
            classId = "";
            helper.requestClassListData();
        }
    }

    /** Whether the tab is still the one checked: an answer that comes after the user left its tab is not shown. */
    private boolean showing(int tab) {
        return tabGroup.getCheckedRadioButtonId() == tab;
    }

    private void clearRows() {
        listView.setAdapter(null);
        subs_No_information_tt.setVisibility(View.GONE);
    }

    private void showRows(ArrayList<String> rows) {
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // An empty result shows the "no information" view instead of an empty list.
        subs_No_information_tt.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void updateTeacherSepcificData() {
        if (!showing(R.id.teacher_tab)) {
            return;
        }
        teacherHeader.setText(helper.ttTeacherMasterDataBean.getTeach_nam() + ", " + helper.ttTeacherMasterDataBean.getDay_nam());
        ArrayList<String> rows = new ArrayList<>();
        for (TTTeacherSepcificListData period : ttTeacherSepcificListDatas) {
            rows.add(period.getPer_nam() + " (" + period.getPer_tim() + ")\n" + period.getCls_nam() + "  " + period.getSub_nam()
                    + ("Y".equals(period.getSub_flag()) ? "  (" + getString(R.string.tt_substitution) + ")" : ""));
        }
        showRows(rows);
    }

    public void updateClassMasterData() {
        if (!showing(R.id.class_tab)) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (TTClassMasterDataBean classBean : helper.ttClassMasterDataBeans) {
            names.add(classBean.getClass_nam());
        }
        classSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        if (!names.isEmpty()) {
            // The first class is requested here. When the spinner later reports position 0,
            // requestClass sees the same classId and skips the request.
            requestClass(helper.ttClassMasterDataBeans.get(0).getClass_id());
        }
    }

    /** Loads a class's periods, unless they are already the ones shown (a spinner reports its first item too). */
    private void requestClass(String id) {
        if (!id.equals(classId)) {
            classId = id;
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            helper.requestClassSecipicData(id);
        }
    }

    public void updateClassSepcificData() {
        if (!showing(R.id.class_tab)) {
            return;
        }
        ArrayList<String> rows = new ArrayList<>();
        for (TTClassSecificListData period : ttClassSepcificDatas) {
            rows.add(period.getPer_nam() + " (" + period.getPer_tim() + ")\n" + period.getSub_nam() + "  " + period.getTeach_nam());
        }
        showRows(rows);
    }

    /** Reloads the substitution view: the teachers on leave and the periods, then the periods to cover. */
    public void setSubsitituionFragment() {
        // null can never equal the strings requestSubs builds, so the next requestSubs always
        // reloads, even for an unchanged selection.
        subsTeachId = null;
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        helper.requestSubMasterData();
    }

    public void updateSubMasterData() {
        if (!showing(R.id.subs_tab)) {
            return;
        }
        ArrayList<String> teachers = new ArrayList<>();
        teachers.add(getString(R.string.tt_all_teachers));
        for (TTSubTeacherListData teacher : ttSubTeacherListDatas) {
            teachers.add(teacher.getTeach_nam());
        }
        ArrayList<String> periods = new ArrayList<>();
        periods.add(getString(R.string.tt_all_periods));
        for (TTSubPeriodListData period : ttSubPeriodListDatas) {
            periods.add(period.getPer_nam());
        }
        subsTeacherSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, teachers));
        subsPeriodSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, periods));
        // Hidden until requestSubs sees that a specific teacher is chosen.
        cancelLeaveBtn.setVisibility(View.GONE);
        // With no teachers on leave, nothing more is requested, so the empty rows are shown and
        // the dialog closed here.
        if (ttSubTeacherListDatas.isEmpty()) {
            showRows(new ArrayList<String>());
            Utils.dismissProgressDialog(this);
        } else {
            requestSubs();
        }
    }

    /** Loads the periods to cover for the teacher and period chosen, unless they are the ones shown. */
    private void requestSubs() {
        int teacher = subsTeacherSpinner.getSelectedItemPosition();
        int period = subsPeriodSpinner.getSelectedItemPosition();
        // Position 0 means all and is sent as "". Position p maps to list index p - 1.
        String teachId = teacher > 0 ? ttSubTeacherListDatas.get(teacher - 1).getTeach_id() : "";
        String periodId = period > 0 ? ttSubPeriodListDatas.get(period - 1).getPer_id() : "";
        // Skips the request when nobody is on leave or when this selection is already the one
        // shown.
        if (ttSubTeacherListDatas.isEmpty() || (teachId.equals(subsTeachId) && periodId.equals(subsPeriodId))) {
            return;
        }
        subsTeachId = teachId;
        subsPeriodId = periodId;
        cancelLeaveBtn.setVisibility(teacher > 0 && "Y".equals(ttSubRemoveOptionFlag) ? View.VISIBLE : View.GONE);
        clearRows();
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        helper.requestSubTeacherSecipicData(teachId, periodId);
    }

    public void updateSubSepcificData() {
        // The dialog is dismissed before the tab check, so it closes even when the user has left
        // the tab.
        Utils.dismissProgressDialog(this);
        if (!showing(R.id.subs_tab)) {
            return;
        }
        ArrayList<String> rows = new ArrayList<>();
        for (TTSubSepcificDataBean cover : ttSubSepcificDataBeans) {
            rows.add(cover.getPer_nam() + "  " + cover.getCls_nam() + "  " + cover.getSub_nam() + "\n" + cover.getTeach_nam()
                    + " -> " + (cover.getSteach_nam().isEmpty() ? getString(R.string.tt_not_assigned) : cover.getSteach_nam()));
        }
        showRows(rows);
    }

    /** Back from marking teachers absent, whose save sets the reload flag. */
    @Override
    protected void onResume() {
        super.onResume();
        // Only "Y" triggers a reload, and the flag is cleared first, so one save causes one
        // reload.
        if (NeverSkipSchoolPreferences.getTTReloadFlag().equals("Y")) {
            NeverSkipSchoolPreferences.setTTReloadFlag("");
            loadTab();
        }
    }

    /** Back from assigning a substitute: the periods to cover are shown again with the substitutes. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ASSIGN_REQUEST) {
            // The request code alone triggers the reload, whatever the result code, so a cancelled
            // assignment also reloads.
            setSubsitituionFragment();
        }
    }
}
