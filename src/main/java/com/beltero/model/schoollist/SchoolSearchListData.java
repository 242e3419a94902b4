package com.beltero.model.schoollist;

/**
 * One school of the school list: its id opens the school's home, name and logo show in the list.
 */
public class SchoolSearchListData {
    private String sch_id;
    private String sch_name;
    private String sch_logo;

    public String getSch_id() {
        return sch_id;
    }

    public String getSch_name() {
        return sch_name;
    }

    public String getSch_logo() {
        return sch_logo;
    }
}
