package com.beltero.model.timetable;

/**
 * One period of the teacher's day; sub_flag is "Y" when it is a period the teacher covers as a
 * substitute.
 */
public class TTTeacherSepcificListData {
    private String per_nam;
    private String per_tim;
    private String cls_nam;
    private String sub_nam;
    private String sub_flag;

    public String getPer_nam() {
        return per_nam;
    }

    public String getPer_tim() {
        return per_tim;
    }

    public String getCls_nam() {
        return cls_nam;
    }

    public String getSub_nam() {
        return sub_nam;
    }

    public String getSub_flag() {
        return sub_flag;
    }
}
