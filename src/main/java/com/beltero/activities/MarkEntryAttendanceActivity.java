/*
 * Reuses the mark entry screen for the attendance dashboard by overriding all three hooks: its
 * title, its API name and its adapter. The same load, grid and search flow then parses the
 * response as attendance sections.
 */
package com.beltero.activities;

import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.beltero.R;
import com.beltero.adapter.AttCustomGrid;
import com.beltero.constants.ApiConstants;
import com.beltero.helpers.AttendanceActivityHelper;
import com.beltero.model.markdashboard.AttClassListData;

import java.util.ArrayList;

/**
 * Attendance entry of the exam report: the class sections of the attendance dashboard.
 */
public class MarkEntryAttendanceActivity extends MarkEntryActivity {

    @Override
    protected int getTitleRes() {
        return R.string.att_entry_header;
    }

    @Override
    protected String getDashboardApi() {
        return ApiConstants.GET_ATT_DASHBOARD_DATA_API;
    }

    @Override
    protected BaseAdapter getGridAdapter(String response) {
        // The list is parsed as AttClassListData, and AttCustomGrid must implement Filterable for
        // the inherited search box to work.
        ArrayList<AttClassListData> classList = AttendanceActivityHelper.resData(response, new TypeToken<ArrayList<AttClassListData>>() {
        }.getType());
        return new AttCustomGrid(this, classList);
    }
}
