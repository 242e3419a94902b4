package com.beltero.model.savefilter;

import com.beltero.model.filter.FilterResponseData;

import java.util.ArrayList;

/**
 * Body that SaveFilterServiceProxy.saveloadFilter hands to RestHelper: the filter choices in mn_set,
 * each with its mn_sel.
 */
public class SaveFilterRequest {

    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private ArrayList<FilterResponseData> mn_set;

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

    public void setMn_set(ArrayList<FilterResponseData> mn_set) {
        this.mn_set = mn_set;
    }
}
