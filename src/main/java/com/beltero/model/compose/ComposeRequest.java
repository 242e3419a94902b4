package com.beltero.model.compose;

import com.beltero.model.BaseRequest;

import java.util.ArrayList;

/**
 * Body of postNoticeBoard: a new noticeboard post, its type, text and recipient ids. The
 * multipart proxy sends the attachment files beside it.
 */
public class ComposeRequest extends BaseRequest {

    private String msg_text;
    private String msg_typ;
    private ArrayList<String> tar_users;
    private String alt_stat;
    private String lang_id;

    public String getMsg_text() {
        return msg_text;
    }

    public void setMsg_text(String msg_text) {
        this.msg_text = msg_text;
    }

    public void setMsg_typ(String msg_typ) {
        this.msg_typ = msg_typ;
    }

    public void setTar_users(ArrayList<String> tar_users) {
        this.tar_users = tar_users;
    }

    public void setAlt_stat(String alt_stat) {
        this.alt_stat = alt_stat;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }
}
