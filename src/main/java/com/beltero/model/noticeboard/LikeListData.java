package com.beltero.model.noticeboard;

/**
 * One user who likes a post.
 */
public class LikeListData {
    private String usr_nam;

    public String getUsr_nam() {
        return usr_nam;
    }
}
