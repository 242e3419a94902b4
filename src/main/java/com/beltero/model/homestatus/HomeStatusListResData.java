package com.beltero.model.homestatus;

import java.util.ArrayList;

/**
 * The res_data of the home status: school name and logo, the academic year's start month, the transport
 * socket address, the compose flags and text limits, and the drawer's menu entries.
 */
public class HomeStatusListResData {
    private String sch_name;
    private String sch_logo;
    private String start_month;
    private String socket_url;
    private String comp_accflag;
    private String eng_txtlmt;
    private String oth_txtlmt;
    private ArrayList<HomeStatusListData> menu_list;

    public String getSch_name() {
        return sch_name;
    }

    public String getSch_logo() {
        return sch_logo;
    }

    public String getStart_month() {
        return start_month;
    }

    public String getSocket_url() {
        return socket_url;
    }

    public String getComp_accflag() {
        return comp_accflag;
    }

    public String getEng_txtlmt() {
        return eng_txtlmt;
    }

    public String getOth_txtlmt() {
        return oth_txtlmt;
    }

    public ArrayList<HomeStatusListData> getMenu_list() {
        return menu_list;
    }
}
