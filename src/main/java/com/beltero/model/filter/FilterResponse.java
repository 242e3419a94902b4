package com.beltero.model.filter;

import java.util.ArrayList;

/**
 * The filter choices of the lounge, each with whether the teacher's saved filter holds it.
 */
public class FilterResponse {
    private String res_stat;
    private ArrayList<FilterResponseData> res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public ArrayList<FilterResponseData> getRes_data() {
        return res_data;
    }
}
