package com.beltero.model.timetable;

import java.util.ArrayList;

/**
 * The getTClassData response: one class's periods for the date.
 */
public class TTClassSepcificData {
    private ArrayList<TTClassSecificListData> res_data;

    public ArrayList<TTClassSecificListData> getRes_data() {
        return res_data;
    }
}
