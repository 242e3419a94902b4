/*
 * Result of a comment post: res_stat is a string, while res_data is typed Object, so callers must
 * check its runtime type before using it.
 */
package com.beltero.model.comment;

public class PostCommentResponse {
    private String res_stat;
    private Object res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public Object getRes_data() {
        return res_data;
    }

    public void setRes_data(Object res_data) {
        this.res_data = res_data;
    }
}
