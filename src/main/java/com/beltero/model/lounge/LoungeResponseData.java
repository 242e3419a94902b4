package com.beltero.model.lounge;

import java.util.ArrayList;

/**
 * The posts of one lounge page, the cursor of the next page (seq_code), and "Y" in show_like_com
 * when the school shows likes and comments.
 */
public class LoungeResponseData {
    private ArrayList<MessageList> msg_list;
    private String show_like_com;
    private String seq_code;

    public ArrayList<MessageList> getMsgList() {
        return msg_list;
    }

    public String getShow_like_com() {
        return show_like_com;
    }

    public String getSeqCode() {
        return seq_code;
    }
}
