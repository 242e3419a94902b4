package com.beltero.model.timetable;

import java.util.ArrayList;

/**
 * The day types a date can be assigned.
 */
public class TTDayMasterDataBean {
    private ArrayList<TTDayMasterListData> day_arr;

    public ArrayList<TTDayMasterListData> getDay_arr() {
        return day_arr;
    }
}
