package com.beltero.model.noticeboard;

import java.util.ArrayList;

/**
 * Answer of the like list: the users who like a post.
 */
public class LikeListResponse {
    private String res_stat;
    private ArrayList<LikeListData> res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public ArrayList<LikeListData> getRes_data() {
        return res_data;
    }
}
