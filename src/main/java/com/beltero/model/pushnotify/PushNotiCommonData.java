package com.beltero.model.pushnotify;

/**
 * The stored payload of a push notification. pn_key "NBSP" marks a noticeboard post, whose id is
 * msg_id.
 */
public class PushNotiCommonData {
    private String pn_key;
    private String uid;
    private String msg_id;

    public String getPn_key() {
        return pn_key;
    }

    public String getUid() {
        return uid;
    }

    public String getMsg_id() {
        return msg_id;
    }
}
