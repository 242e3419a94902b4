/*
 * Holds one post's author name, text and post time as strings, read only through its getters.
 */
package com.beltero.model.feedback;

/**
 * One post of a feedback thread.
 */
public class FeedbackListData {
    private String user_name;
    private String msg;
    private String post_dat;

    public String getUser_name() {
        return user_name;
    }

    public String getMsg() {
        return msg;
    }

    public String getPost_dat() {
        return post_dat;
    }
}
