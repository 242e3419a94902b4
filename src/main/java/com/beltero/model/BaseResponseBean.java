package com.beltero.model;

/**
 * The envelope of every answer: res_stat is "S" (success), "E" (error) or "N" (no data).
 */
public class BaseResponseBean {
    private String res_stat;

    public String getRes_stat() {
        return res_stat;
    }
}
