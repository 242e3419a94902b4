package com.beltero.model.markdashboard;

/**
 * One row of the exam-report menu: its name, colour (hex without '#'), code (MRK, ATT or COS) and
 * enable_stat ("E" when shown).
 */
public class MenuListData {
    private String menu_name;
    private String clr_code;
    private String code;
    private String enable_stat;

    public String getMenu_name() {
        return menu_name;
    }

    public String getClr_code() {
        return clr_code;
    }

    public String getCode() {
        return code;
    }

    public String getEnable_stat() {
        return enable_stat;
    }
}
