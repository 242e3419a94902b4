package com.beltero.model.compose;

import java.util.ArrayList;

/**
 * Body of modifyNoticeBoard: a post's body as ComposeRequest holds it, with the post's id and, in
 * mid_dat, the ids of the media it keeps. The multipart proxy sends the new attachment files beside it.
 */
public class ModifyRequest extends ComposeRequest {

    private String msg_id;
    private ArrayList<String> mid_dat;

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setMidDat(ArrayList<String> mid_dat) {
        this.mid_dat = mid_dat;
    }
}
