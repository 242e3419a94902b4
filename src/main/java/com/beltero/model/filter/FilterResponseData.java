package com.beltero.model.filter;

/**
 * One filter choice: a kind of post (mn_code), its name, and "Y" in mn_sel when it is chosen.
 */
public class FilterResponseData {
    private String mn_code;
    private String mn_name;
    private String mn_sel;

    public String getMn_name() {
        return mn_name;
    }

    public String getMn_sel() {
        return mn_sel;
    }

    public void setMn_sel(String mn_sel) {
        this.mn_sel = mn_sel;
    }
}
