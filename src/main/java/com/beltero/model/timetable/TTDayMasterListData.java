package com.beltero.model.timetable;

/**
 * One day type; day_typ "H" is a day without periods.
 */
public class TTDayMasterListData {
    private String day_id;
    private String day_nam;
    private String day_typ;

    public String getDay_id() {
        return day_id;
    }

    public String getDay_nam() {
        return day_nam;
    }

    public String getDay_typ() {
        return day_typ;
    }
}
