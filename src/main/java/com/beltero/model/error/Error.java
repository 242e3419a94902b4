package com.beltero.model.error;

/**
 * An error answer: res_stat "E" with the description in res_data.err_desc.
 */
public class Error {
    private String res_stat;
    private ErrorData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public ErrorData getRes_data() {
        return res_data;
    }
}
