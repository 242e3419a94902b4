package com.beltero.model.lounge;

import com.beltero.model.BaseRequest;

/**
 * Body that LoungeServiceProxy.getLounge hands to RestHelper: one page of the lounge from seq_code
 * ("0" for the first), narrowed by the search text ser_key.
 */
public class LoungeRequest extends BaseRequest {

    private String seq_code;
    private String ser_key;

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }
}
