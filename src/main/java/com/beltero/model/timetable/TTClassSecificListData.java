package com.beltero.model.timetable;

/**
 * One period of a class's day, with the teacher who takes it (the substitute when one is
 * assigned).
 */
public class TTClassSecificListData {
    private String per_nam;
    private String per_tim;
    private String sub_nam;
    private String teach_nam;

    public String getPer_nam() {
        return per_nam;
    }

    public String getPer_tim() {
        return per_tim;
    }

    public String getSub_nam() {
        return sub_nam;
    }

    public String getTeach_nam() {
        return teach_nam;
    }
}
