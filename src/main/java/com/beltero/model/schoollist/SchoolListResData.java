package com.beltero.model.schoollist;

import java.util.ArrayList;

/**
 * Payload of the school list. sch_list_show "Y" means the list is shown for the user to pick from;
 * any other value opens the first school at once.
 */
public class SchoolListResData {
    private ArrayList<SchoolSearchListData> sch_list_data;
    private String track_ref;
    private String sch_list_show;

    public ArrayList<SchoolSearchListData> getSch_list_data() {
        return sch_list_data;
    }

    public String getTrack_ref() {
        return track_ref;
    }

    public String getSch_list_show() {
        return sch_list_show;
    }
}
