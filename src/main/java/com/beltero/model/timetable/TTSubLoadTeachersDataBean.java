package com.beltero.model.timetable;

import java.util.ArrayList;

/**
 * The period to cover, described, and the teachers free in it.
 */
public class TTSubLoadTeachersDataBean {
    private String sub_det;
    private ArrayList<TTSubTeacherListData> teach_data;

    public String getSub_det() {
        return sub_det;
    }

    public ArrayList<TTSubTeacherListData> getTeach_data() {
        return teach_data;
    }
}
