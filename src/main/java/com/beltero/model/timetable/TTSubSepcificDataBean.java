package com.beltero.model.timetable;

/**
 * One period to cover: the absent teacher's class and subject, and the substitute's name ("" while
 * none is assigned).
 */
public class TTSubSepcificDataBean {
    private String sub_id;
    private String per_nam;
    private String cls_nam;
    private String sub_nam;
    private String teach_nam;
    private String steach_nam;

    public String getSub_id() {
        return sub_id;
    }

    public String getPer_nam() {
        return per_nam;
    }

    public String getCls_nam() {
        return cls_nam;
    }

    public String getSub_nam() {
        return sub_nam;
    }

    public String getTeach_nam() {
        return teach_nam;
    }

    public String getSteach_nam() {
        return steach_nam;
    }
}
