/*
 * Wires MarkExamReportActivity to the shared request code of AttendanceActivityHelper: it sends
 * the mark-menu request for the activity's schoolId and, on success, hands the parsed res_data
 * list to activity.loadMenuList.
 */
package com.beltero.helpers;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.beltero.activities.MarkExamReportActivity;
import com.beltero.constants.ApiConstants;
import com.beltero.model.markdashboard.MenuListData;

import java.util.ArrayList;

/**
 * Loads the rows of the exam-report menu of MarkExamReportActivity.
 */
public class MarkExamReportActivityHelper {

    private MarkExamReportActivity activity;

    public MarkExamReportActivityHelper(Activity activity) {
        this.activity = (MarkExamReportActivity) activity;
    }

    /**
     * This method is used to request the mark menu of the school
     */
    public void requestMarkMenuListData() {
        AttendanceActivityHelper.request(activity, AttendanceActivityHelper.prepareRequest(ApiConstants.GET_MARK_MENU_DATA_API,
                activity.schoolId), new AttendanceActivityHelper.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The anonymous TypeToken subclass keeps the generic type at runtime, so the items
                // come back as MenuListData objects rather than untyped maps.
                ArrayList<MenuListData> menuList = AttendanceActivityHelper.resData(response, new TypeToken<ArrayList<MenuListData>>() {
                }.getType());
                activity.loadMenuList(menuList);
            }
        });
    }
}
