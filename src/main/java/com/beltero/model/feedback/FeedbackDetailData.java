package com.beltero.model.feedback;

import java.util.ArrayList;

/**
 * Response of viewPostListApi_v1: the posts of one feedback thread, oldest first.
 */
public class FeedbackDetailData {
    private ArrayList<FeedbackListData> res_data;

    public ArrayList<FeedbackListData> getRes_data() {
        return res_data;
    }
}
