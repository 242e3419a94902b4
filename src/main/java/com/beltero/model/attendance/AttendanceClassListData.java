package com.beltero.model.attendance;

/**
 * One class section of the attendance screen: in the class dialog stud_cnt is the strength of the
 * class, in the absent and late lists it is the number of students marked for the day.
 */
public class AttendanceClassListData {
    private String class_sec_id;
    private String class_sec_name;
    private String stud_cnt;

    public String getClass_sec_id() {
        return class_sec_id;
    }

    public String getClass_sec_name() {
        return class_sec_name;
    }

    public String getStud_cnt() {
        return stud_cnt;
    }
}
