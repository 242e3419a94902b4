package com.beltero.model.timetable;

import java.util.ArrayList;

/**
 * The getTClassMaster response: the school's classes.
 */
public class TTClassMasterData {
    private ArrayList<TTClassMasterDataBean> res_data;

    public ArrayList<TTClassMasterDataBean> getRes_data() {
        return res_data;
    }
}
