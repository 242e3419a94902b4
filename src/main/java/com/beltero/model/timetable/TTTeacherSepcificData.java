package com.beltero.model.timetable;

import java.util.ArrayList;

/**
 * The getTTeacherData response: the teacher's periods for the date.
 */
public class TTTeacherSepcificData {
    private ArrayList<TTTeacherSepcificListData> res_data;

    public ArrayList<TTTeacherSepcificListData> getRes_data() {
        return res_data;
    }
}
