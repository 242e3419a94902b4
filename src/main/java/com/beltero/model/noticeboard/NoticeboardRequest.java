package com.beltero.model.noticeboard;

import com.beltero.model.BaseRequest;

/**
 * Body of the noticeboard requests: the list (seq_code is the page cursor, "0" for the first
 * page, ser_key the search text), one post, a like and the like list (msg_id names the post).
 * Keys left unset are not sent.
 */
public class NoticeboardRequest extends BaseRequest {
    private String seq_code;
    private String ser_key;
    private String msg_id;

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
