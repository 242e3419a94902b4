/*
 * Result of the bookmark POST, with a status string in res_stat and a string payload in res_data,
 * both with plain accessors.
 */
package com.beltero.model.bookmark;

public class BookMarkResponse {
    private String res_stat;
    private String res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public String getRes_data() {
        return res_data;
    }

    public void setRes_data(String res_data) {
        this.res_data = res_data;
    }
}
