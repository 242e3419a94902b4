/*
 * Mutable holder for one class entry: six String fields with matching getters and setters and no
 * logic. There is no explicit constructor, so each field stays null until its setter runs, and
 * every value, stud_cnt included, is kept as a String, so any arithmetic is left to callers.
 */
package com.beltero.model.markdashboard;

public class AttClassListData {
    private String class_sec_id;
    private String class_sec_name;
    private String stud_cnt;
    private String pend_stat;
    private String stat_text;
    /**
     * Stored as given; nothing here checks its format.
     */
    private String stat_col_code;

    public String getClass_sec_id() {
        return class_sec_id;
    }

    public void setClass_sec_id(String class_sec_id) {
        this.class_sec_id = class_sec_id;
    }

    public String getClass_sec_name() {
        return class_sec_name;
    }

    public void setClass_sec_name(String class_sec_name) {
        this.class_sec_name = class_sec_name;
    }

    public String getStud_cnt() {
        return stud_cnt;
    }

    public void setStud_cnt(String stud_cnt) {
        this.stud_cnt = stud_cnt;
    }

    public String getPend_stat() {
        return pend_stat;
    }

    public void setPend_stat(String pend_stat) {
        this.pend_stat = pend_stat;
    }

    public String getStat_text() {
        return stat_text;
    }

    public void setStat_text(String stat_text) {
        this.stat_text = stat_text;
    }

    public String getStat_col_code() {
        return stat_col_code;
    }

    public void setStat_col_code(String stat_col_code) {
        this.stat_col_code = stat_col_code;
    }
}
