package com.beltero.model.timetable;

import java.util.ArrayList;

/**
 * The substitution view's choices for the date: whether leaves may be cancelled (rem_opt "Y"), the
 * periods and the teachers on leave.
 */
public class TTSubMasterDataBean {
    private String rem_opt;
    private ArrayList<TTSubPeriodListData> per_data;
    private ArrayList<TTSubTeacherListData> sub_teach_data;

    public String getRem_opt() {
        return rem_opt;
    }

    public ArrayList<TTSubPeriodListData> getPer_data() {
        return per_data;
    }

    public ArrayList<TTSubTeacherListData> getSub_teach_data() {
        return sub_teach_data;
    }
}
