package com.beltero.model;

/**
 * The answer of a post or modify request sent through RestHelper: only its status is read.
 */
public class BaseResponse {
    private String res_stat;

    public String getResStat() {
        return res_stat;
    }
}
