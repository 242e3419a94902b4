package com.beltero.model.calendar;

import java.util.ArrayList;

/**
 * Success body of getCalendarData: res_data holds the school's calendar entries.
 */
public class CalendarResponse {
    private String res_stat;
    private ArrayList<CalendarData> res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public ArrayList<CalendarData> getRes_data() {
        return res_data;
    }
}
