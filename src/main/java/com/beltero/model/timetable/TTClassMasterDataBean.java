package com.beltero.model.timetable;

/**
 * One class of the class choice; class_id is sent back as "class_id".
 */
public class TTClassMasterDataBean {
    private String class_id;
    private String class_nam;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_nam() {
        return class_nam;
    }
}
