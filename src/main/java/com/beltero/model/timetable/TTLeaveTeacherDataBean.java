package com.beltero.model.timetable;

import java.util.ArrayList;

/**
 * The teachers not on leave for the date, and the periods a leave can be limited to.
 */
public class TTLeaveTeacherDataBean {
    private ArrayList<TTSubTeacherListData> teach_data;
    private ArrayList<TTSubPeriodListData> per_data;

    public ArrayList<TTSubTeacherListData> getTeach_data() {
        return teach_data;
    }

    public ArrayList<TTSubPeriodListData> getPer_data() {
        return per_data;
    }
}
