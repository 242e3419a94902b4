package com.beltero.model.homestatus;

/**
 * The answer of getHomeStatus_v8: the school's home status and its drawer menu. Its raw JSON is kept in
 * preferences as the home menu that every screen's drawer reads back.
 */
public class HomeStatusList {
    private String res_stat;
    private HomeStatusListResData res_data;

    public HomeStatusListResData getRes_data() {
        return res_data;
    }
}
