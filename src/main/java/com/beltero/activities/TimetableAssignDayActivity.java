/*
 * Manages the school's special days in two tabs. The tab listener drives everything: the list tab
 * hides the assign form and asks the helper for assigned days, which come back into
 * ttDayAssignListData and show through loadAssignList. The other tab asks for the day types, which
 * fill ttDayMasterListData and show as a single-choice list through showHolidayList. Save takes
 * the ticked day type together with date, which the date field's picker can change, and hands them
 * to the helper. Every helper request is preceded by a progress dialog.
 */
package com.beltero.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.adapter.AssignHolidayListAdapter;
import com.beltero.helpers.TimetableAssignDayActivityHelper;
import com.beltero.model.timetable.TTDayAssignListData;
import com.beltero.model.timetable.TTDayMasterListData;
import com.beltero.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The school's holidays and special days (extras "school_id" and "date"): one tab lists the dates assigned a day
 * type, each removable one with a remove button; the other assigns a day type to a date.
 */
public class TimetableAssignDayActivity extends AppCompatActivity {
    /**
     * dayID and dayType are set from the ticked day type just before a save; the save call itself
     * takes no arguments.
     */
    public String schoolId, date, dayType, dayID;
    public ArrayList<TTDayAssignListData> ttDayAssignListData;
    public ArrayList<TTDayMasterListData> ttDayMasterListData;
    public View assign_No_information_tt;
    public RadioButton assignlist_tab;
    private TimetableAssignDayActivityHelper helper;
    private ListView listView;
    private View assignDayLayout;
    private TextView dateTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable_assign_day);
        schoolId = getIntent().getStringExtra("school_id");
        date = getIntent().getStringExtra("date");
        ((TextView) findViewById(R.id.tt_title)).setText(R.string.tt_holidays);
        assign_No_information_tt = findViewById(R.id.assign_No_information_tt);
        assignlist_tab = findViewById(R.id.assignlist_tab);
        listView = findViewById(R.id.assign_list);
        assignDayLayout = findViewById(R.id.assign_day_ll);
        dateTV = findViewById(R.id.assign_date);
        dateTV.setText(date);
        helper = new TimetableAssignDayActivityHelper(this);
        findViewById(R.id.tt_back_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        dateTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // date is expected as year-month-day separated by dashes; the picker counts months
                // from zero, so a month part of "03" opens on index 2.
                String[] parts = date.split("-");
                new DatePickerDialog(TimetableAssignDayActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar calendar = Calendar.getInstance();
                        // Only year, month and day are set; the rest of the calendar keeps the
                        // current time.
                        calendar.set(year, month, day);
                        // The new value must come back in the same dash-separated order, since the
                        // next tap splits it again.
                        date = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
                        dateTV.setText(date);
                    }
                }, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2])).show();
            }
        });
        findViewById(R.id.assign_save_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int position = listView.getCheckedItemPosition();
                // Nothing ticked, including while the day types are still loading, gives
                // INVALID_POSITION, and the save stops with a prompt.
                if (position == ListView.INVALID_POSITION) {
                    Utils.makeToast(TimetableAssignDayActivity.this, getString(R.string.tt_select_day_type));
                    return;
                }
                // The checked position indexes ttDayMasterListData directly, as showHolidayList
                // built the rows from it in order.
                dayID = ttDayMasterListData.get(position).getDay_id();
                dayType = ttDayMasterListData.get(position).getDay_typ();
                Utils.showProgressDialog(TimetableAssignDayActivity.this, false, getString(R.string.loading_message));
                helper.requestSaveSubstitution();
            }
        });
        ((RadioGroup) findViewById(R.id.assign_tab_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.assignlist_tab) {
                    loadAssignListdata();
                } else {
                    assignDayLayout.setVisibility(View.VISIBLE);
                    // The old rows are cleared while the day types load, so no stale selection can
                    // be saved.
                    showList(null, ListView.CHOICE_MODE_SINGLE);
                    Utils.showProgressDialog(TimetableAssignDayActivity.this, false, getString(R.string.loading_message));
                    helper.getHolidayMasterData();
                }
            }
        });
        // Checking the list tab here is what starts the first load, through the tab listener
        // above.
        assignlist_tab.setChecked(true);
    }

    private void showList(android.widget.ListAdapter adapter, int choiceMode) {
        listView.setChoiceMode(choiceMode);
        listView.setAdapter(adapter);
        // The no-information note shows only for a loaded adapter with no rows; a null adapter,
        // set while loading, hides it.
        assign_No_information_tt.setVisibility(adapter != null && adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Shows the list tab and requests the assigned days. */
    public void loadAssignListdata() {
        assignDayLayout.setVisibility(View.GONE);
        // With choice mode none the assigned rows cannot be ticked.
        showList(null, ListView.CHOICE_MODE_NONE);
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        helper.requestAssignListData();
    }

    public void loadAssignList() {
        // Expects ttDayAssignListData to be filled; the adapter also receives this activity.
        showList(new AssignHolidayListAdapter(this, ttDayAssignListData), ListView.CHOICE_MODE_NONE);
    }

    public void showHolidayList() {
        ArrayList<String> names = new ArrayList<>();
        for (TTDayMasterListData day : ttDayMasterListData) {
            names.add(day.getDay_nam());
        }
        showList(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names), ListView.CHOICE_MODE_SINGLE);
    }

    public void removeHolidayData(String dayId) {
        // The dialog is raised here so the removal request shows the same loading state as the
        // other requests.
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        helper.removeHoliday(dayId);
    }
}
