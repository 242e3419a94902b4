/*
 * Holds the status and the page payload; the getters use camel-case names while the fields keep
 * the JSON keys.
 */
package com.beltero.model.lounge;

/**
 * One page of the lounge.
 */
public class LoungeResponse {
    private String res_stat;
    private LoungeResponseData res_data;

    public String getResStat() {
        return res_stat;
    }

    public LoungeResponseData getResData() {
        return res_data;
    }
}
