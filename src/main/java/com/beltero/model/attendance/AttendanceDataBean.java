package com.beltero.model.attendance;

import java.util.ArrayList;

/**
 * The day's attendance: the classes with absent and late students, the names of the absent and
 * late staff, the class list of the class dialog and whether absence SMS are sent.
 */
public class AttendanceDataBean {
    private ArrayList<AttendanceClassListData> stu_abs_list;
    private ArrayList<AttendanceClassListData> stu_late_list;
    private ArrayList<String> staff_abs_list;
    private ArrayList<String> staff_late_list;
    private ArrayList<AttendanceClassListData> class_list;
    private String sms_stat;

    public ArrayList<AttendanceClassListData> getStu_abs_list() {
        return stu_abs_list;
    }

    public ArrayList<AttendanceClassListData> getStu_late_list() {
        return stu_late_list;
    }

    public ArrayList<String> getStaff_abs_list() {
        return staff_abs_list;
    }

    public ArrayList<String> getStaff_late_list() {
        return staff_late_list;
    }

    public ArrayList<AttendanceClassListData> getClass_list() {
        return class_list;
    }

    public String getSms_stat() {
        return sms_stat;
    }
}
