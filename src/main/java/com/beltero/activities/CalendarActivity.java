package com.beltero.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ApiConstants;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.calendar.CalendarData;
import com.beltero.model.calendar.CalendarResponse;
import com.beltero.model.error.Error;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the school's calendar entries: date, text and day status. Started with the extras
 * "school_id" and "school_name".
 */
public class CalendarActivity extends AppCompatActivity {
    private String schoolId;
    private ListView calendarListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        schoolId = getIntent().getStringExtra("school_id");
        ((TextView) findViewById(R.id.calendar_title_TextView)).setText(getIntent().getStringExtra("school_name"));
        calendarListView = findViewById(R.id.calendar_ListView);
        requestCalendarData();
    }

    private void requestCalendarData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", ApiConstants.GET_CALENDAR_LIST_API);
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", jsonObject.toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                Utils.showAlertDialog(CalendarActivity.this, "", getString(R.string.server_error));
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                Gson gson = new Gson();
                String resStat = gson.fromJson(arg2, BaseResponseBean.class).getRes_stat();
                if (resStat.equals("S")) {
                    ArrayList<String> rows = new ArrayList<>();
                    for (CalendarData calendarData : gson.fromJson(arg2, CalendarResponse.class).getRes_data()) {
                        rows.add(calendarData.getCal_dat() + "  " + calendarData.getDay_sta() + "\n" + calendarData.getCal_msg());
                    }
                    calendarListView.setAdapter(new ArrayAdapter<>(CalendarActivity.this, android.R.layout.simple_list_item_1, rows));
                } else if (resStat.equals("E")) {
                    Utils.makeToast(CalendarActivity.this, gson.fromJson(arg2, Error.class).getRes_data().getErr_desc());
                }
            }
        });
    }
}
