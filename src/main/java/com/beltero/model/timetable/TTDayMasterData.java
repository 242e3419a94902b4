/*
 * Wraps the one TTDayMasterDataBean object that the response carries in res_data, not a list.
 */
package com.beltero.model.timetable;

/**
 * The getTTDayaMaster response.
 */
public class TTDayMasterData {
    private TTDayMasterDataBean res_data;

    public TTDayMasterDataBean getRes_data() {
        return res_data;
    }
}
