package com.beltero.model.timetable;

/**
 * One teacher in a list; lev_typ is the absence type when the teacher is on leave.
 */
public class TTSubTeacherListData {
    private String teach_id;
    private String teach_nam;
    private String lev_typ;

    public String getTeach_id() {
        return teach_id;
    }

    public String getTeach_nam() {
        return teach_nam;
    }

    public String getLev_typ() {
        return lev_typ;
    }
}
