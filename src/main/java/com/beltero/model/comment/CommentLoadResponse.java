/*
 * Gson fills both fields; res_data holds the comments when res_stat is "S".
 */
package com.beltero.model.comment;

/**
 * Answer of the comment-list request.
 */
public class CommentLoadResponse {
    private String res_stat;
    private CommentResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public CommentResponseData getRes_data() {
        return res_data;
    }
}
