package com.beltero.model.timetable;

import java.util.ArrayList;

/**
 * The getTTSubData response: the periods to cover.
 */
public class TTSubSepcificData {
    private ArrayList<TTSubSepcificDataBean> res_data;

    public ArrayList<TTSubSepcificDataBean> getRes_data() {
        return res_data;
    }
}
