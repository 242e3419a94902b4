package com.beltero.model.homestatus;

import java.util.ArrayList;

/**
 * One drawer menu entry: its code (which screen it opens), its name and its extra values.
 */
public class HomeStatusListData {
    private String men_code;
    private String men_name;
    private ArrayList<HomeStatusListMenuData> men_dat;

    public String getMen_code() {
        return men_code;
    }

    public String getMen_name() {
        return men_name;
    }

    public ArrayList<HomeStatusListMenuData> getMen_dat() {
        return men_dat;
    }
}
