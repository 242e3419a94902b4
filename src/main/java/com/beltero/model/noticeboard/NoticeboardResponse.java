package com.beltero.model.noticeboard;

/**
 * Answer of the noticeboard list and of one post (a list of one).
 */
public class NoticeboardResponse {
    private String res_stat;
    private NoticeboardResponseData res_data;

    public String getResStat() {
        return res_stat;
    }

    public NoticeboardResponseData getResData() {
        return res_data;
    }
}
