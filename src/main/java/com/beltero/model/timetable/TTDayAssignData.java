package com.beltero.model.timetable;

import java.util.ArrayList;

/**
 * The getTTHolidayList response: the dates assigned a day type.
 */
public class TTDayAssignData {
    private ArrayList<TTDayAssignListData> res_data;

    public ArrayList<TTDayAssignListData> getRes_data() {
        return res_data;
    }
}
