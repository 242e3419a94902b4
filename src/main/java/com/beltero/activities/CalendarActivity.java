/*
 * Fetches the school's calendar once when the screen opens and shows each entry as one text row.
 * The request body comes from AttendanceActivityHelper with the calendar API name and the school
 * id. The success callback parses the whole response with Gson and builds the rows.
 */
package com.beltero.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.beltero.R;
import com.beltero.constants.ApiConstants;
import com.beltero.helpers.AttendanceActivityHelper;
import com.beltero.model.calendar.CalendarData;
import com.beltero.model.calendar.CalendarResponse;
import com.beltero.utils.Navigator;

import java.util.ArrayList;

/**
 * Lists the school's calendar entries: date, text and day status. Started with the extras
 * "school_id" and "school_name".
 */
public class CalendarActivity extends AppCompatActivity {
    private String schoolId;
    private ListView calendarListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // Both extras are read as plain strings, and the name is only shown as the title.
        schoolId = getIntent().getStringExtra("school_id");
        ((TextView) findViewById(R.id.calendar_title_TextView)).setText(getIntent().getStringExtra("school_name"));
        calendarListView = findViewById(R.id.calendar_ListView);
        requestCalendarData();
    }

    /** Back opens the school's home, which the drawer closed on the way here. */
    @Override
    public void onBackPressed() {
        Navigator.backToDailyNotices(this);
    }

    private void requestCalendarData() {
        AttendanceActivityHelper.request(this, AttendanceActivityHelper.prepareRequest(ApiConstants.GET_CALENDAR_LIST_API, schoolId),
                new AttendanceActivityHelper.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        ArrayList<String> rows = new ArrayList<>();
                        // The raw response is parsed into CalendarResponse, and its res_data list
                        // gives one row per entry, in the server's order.
                        for (CalendarData calendarData : new Gson().fromJson(response, CalendarResponse.class).getRes_data()) {
                            // Each row is the date, two spaces and the day status, followed by the
                            // message on a second line.
                            rows.add(calendarData.getCal_dat() + "  " + calendarData.getDay_sta() + "\n" + calendarData.getCal_msg());
                        }
                        // A fresh adapter replaces the list content on each success.
                        calendarListView.setAdapter(new ArrayAdapter<>(CalendarActivity.this, android.R.layout.simple_list_item_1, rows));
                    }
                });
    }
}
