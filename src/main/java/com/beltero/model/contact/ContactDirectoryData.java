package com.beltero.model.contact;

import java.util.ArrayList;

/**
 * Success body of getContactData: res_data holds the school's contacts.
 */
public class ContactDirectoryData {
    private String res_stat;
    private ArrayList<ContactDirectoryListData> res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public ArrayList<ContactDirectoryListData> getRes_data() {
        return res_data;
    }
}
