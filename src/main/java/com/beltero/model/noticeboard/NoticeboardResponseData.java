package com.beltero.model.noticeboard;

import java.util.ArrayList;

/**
 * A page of posts. seq_code is the cursor to send for the next page; it comes back unchanged,
 * with no posts, after the last page.
 */
public class NoticeboardResponseData {
    private String seq_code;
    private ArrayList<MessageList> msg_list;

    public String getSeqCode() {
        return seq_code;
    }

    public ArrayList<MessageList> getMsgList() {
        return msg_list;
    }
}
