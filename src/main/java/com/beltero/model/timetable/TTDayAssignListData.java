package com.beltero.model.timetable;

/**
 * One assigned date: the day type's name, the weekday name, the date, "Y" when it may be removed,
 * and its id.
 */
public class TTDayAssignListData {
    private String hol_nam;
    private String day_nam;
    private String day_dte;
    private String day_del;
    private String day_id;

    public String getHol_nam() {
        return hol_nam;
    }

    public String getDay_nam() {
        return day_nam;
    }

    public String getDay_dte() {
        return day_dte;
    }

    public String getDay_del() {
        return day_del;
    }

    public String getDay_id() {
        return day_id;
    }
}
