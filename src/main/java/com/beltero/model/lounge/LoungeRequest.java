package com.beltero.model.lounge;

/**
 * Body that LoungeServiceProxy.getLounge hands to RestHelper: one page of the lounge from seq_code
 * ("0" for the first), narrowed by the search text ser_key.
 */
public class LoungeRequest {

    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String seq_code;
    private String ser_key;

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }
}
