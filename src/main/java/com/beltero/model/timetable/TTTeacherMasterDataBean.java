package com.beltero.model.timetable;

/**
 * The signed-in teacher's name and the day name of the timetable's date.
 */
public class TTTeacherMasterDataBean {
    private String teach_nam;
    private String day_nam;

    public String getTeach_nam() {
        return teach_nam;
    }

    public String getDay_nam() {
        return day_nam;
    }
}
