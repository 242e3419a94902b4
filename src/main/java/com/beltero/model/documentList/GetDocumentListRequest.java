package com.beltero.model.documentList;

import com.beltero.model.BaseRequest;

/**
 * Body of the getDocList POST that DocumentServiceProxy hands to RestHelper. seq_id is the paging
 * cursor, "0" for the first page.
 */
public class GetDocumentListRequest extends BaseRequest {
    private String sel_dat;
    private String status;
    private String ser_str;
    private String seq_id;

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
}
