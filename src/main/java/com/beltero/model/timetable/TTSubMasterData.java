/*
 * Carries one parsed response; res_data holds the date's periods and teachers on leave.
 */
package com.beltero.model.timetable;

/**
 * The getTTSubMaster response.
 */
public class TTSubMasterData {
    private TTSubMasterDataBean res_data;

    public TTSubMasterDataBean getRes_data() {
        return res_data;
    }
}
