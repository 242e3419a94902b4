package com.beltero.model.calendar;

/**
 * Holds four string fields of a calendar record, cal_id, cal_dat, cal_msg and day_sta, each
 * readable through a getter and none settable here.
 */
public class CalendarData {
    private String cal_id;
    private String cal_dat;
    private String cal_msg;
    private String day_sta;

    public String getCal_id() {
        return cal_id;
    }

    public String getCal_dat() {
        return cal_dat;
    }

    public String getCal_msg() {
        return cal_msg;
    }

    public String getDay_sta() {
        return day_sta;
    }
}
