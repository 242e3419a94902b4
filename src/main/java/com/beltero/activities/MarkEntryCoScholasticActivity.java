package com.beltero.activities;

import com.beltero.R;
import com.beltero.constants.ApiConstants;

/**
 * Co-scholastic entry: the class sections of the co-scholastic dashboard.
 */
public class MarkEntryCoScholasticActivity extends MarkEntryActivity {

    @Override
    protected int getTitleRes() {
        return R.string.cos_entry_header;
    }

    @Override
    protected String getDashboardApi() {
        return ApiConstants.GET_COS_DASHBOARD_DATA_API;
    }
}
