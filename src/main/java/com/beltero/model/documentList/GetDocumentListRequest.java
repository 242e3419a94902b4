package com.beltero.model.documentList;

/**
 * Body of the getDocList POST that DocumentServiceProxy hands to RestHelper. seq_id is the paging
 * cursor, "0" for the first page.
 */
public class GetDocumentListRequest {
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sel_dat;
    private String status;
    private String ser_str;
    private String seq_id;
    private String sch_id;

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setSel_dat(String sel_dat) {
        this.sel_dat = sel_dat;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSer_str(String ser_str) {
        this.ser_str = ser_str;
    }

    public void setSeq_id(String seq_id) {
        this.seq_id = seq_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }
}
