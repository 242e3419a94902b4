package com.beltero.model.contact;

/**
 * One contact of the school's contact directory: name, designation, mobile number and e-mail.
 */
public class ContactDirectoryListData {
    private String con_nam;
    private String con_des;
    private String con_mob;
    private String con_eml;

    public String getCon_nam() {
        return con_nam;
    }

    public String getCon_des() {
        return con_des;
    }

    public String getCon_mob() {
        return con_mob;
    }

    public String getCon_eml() {
        return con_eml;
    }
}
