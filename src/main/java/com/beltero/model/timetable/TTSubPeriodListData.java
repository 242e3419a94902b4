package com.beltero.model.timetable;

/**
 * One period of the school day.
 */
public class TTSubPeriodListData {
    private String per_id;
    private String per_nam;

    public String getPer_id() {
        return per_id;
    }

    public String getPer_nam() {
        return per_nam;
    }
}
