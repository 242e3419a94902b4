package com.beltero.helpers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.AttendanceActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ApiConstants;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.attendance.AbsentAttendanceList;
import com.beltero.model.attendance.AttendanceClassListData;
import com.beltero.model.attendance.AttendanceData;
import com.beltero.model.attendance.AttendanceDataBean;
import com.beltero.model.error.Error;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the attendance of a day into the four lists of AttendanceActivity and the absentees of one
 * class. The request and response handling of the attendance and mark screens is in request.
 */
public class AttendanceActivityHelper {

    private static final String TAG = "API_ATTENDANCE";
    private AttendanceActivity activity;
    private AttendanceDataBean attendanceDataBean;

    /** Called with the whole response string when res_stat is "S". */
    public interface SuccessListener {
        void onSuccess(String response);
    }

    public AttendanceActivityHelper(Activity activity) {
        this.activity = (AttendanceActivity) activity;
        initView();
    }

    /**
     * A tap on a class of the absent list opens its absentees, and the add button opens the class
     * dialog with the class list of the last loaded day.
     */
    private void initView() {
        ((ListView) activity.findViewById(R.id.stu_att_listView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttendanceClassListData data = attendanceDataBean.getStu_abs_list().get(position);
                activity.openStudentlist(data.getClass_sec_id(), data.getClass_sec_name());
            }
        });
        activity.findViewById(R.id.imagebtnadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attendanceDataBean != null) {
                    activity.loadClassData(attendanceDataBean.getClass_list(), attendanceDataBean.getSms_stat());
                }
            }
        });
    }

    /**
     * This method is used to request the absent and late students and staff of a date ("yyyy-MM-dd")
     */
    public void getAttendanceData(String date) {
        JSONObject jsonObject = prepareRequest(ApiConstants.GET_ABSENT_LATE_API, activity.schoolId);
        try {
            jsonObject.put("abs_dat", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(activity, jsonObject, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                attendanceDataBean = new Gson().fromJson(response, AttendanceData.class).getRes_data();
                setupClassList(R.id.stu_att_listView, R.id.student_absent_LL, attendanceDataBean.getStu_abs_list());
                setupClassList(R.id.stu_late_listView, R.id.student_late_LL, attendanceDataBean.getStu_late_list());
                setupList(R.id.staff_absent_listView, R.id.staff_absent_LL, attendanceDataBean.getStaff_abs_list());
                setupList(R.id.staff_late_listView, R.id.staff_late_LL, attendanceDataBean.getStaff_late_list());
                activity.findViewById(R.id.stu_title_header).setVisibility(attendanceDataBean.getStu_abs_list().isEmpty()
                        && attendanceDataBean.getStu_late_list().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * This method is used to request the absent students of one class section on a date
     */
    public void getAttendanceAbsentData(String date, String classSecId) {
        JSONObject jsonObject = prepareRequest(ApiConstants.ATT_STU_ABS_API, activity.schoolId);
        try {
            jsonObject.put("abs_dat", date);
            jsonObject.put("class_sec_id", classSecId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(activity, jsonObject, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ArrayList<AbsentAttendanceList> list = resData(response, new TypeToken<ArrayList<AbsentAttendanceList>>() {
                }.getType());
                activity.absentstudentList(list);
            }
        });
    }

    private void setupClassList(int listId, int layoutId, ArrayList<AttendanceClassListData> list) {
        ArrayList<String> rows = new ArrayList<>();
        for (AttendanceClassListData data : list) {
            rows.add(data.getClass_sec_name() + " (" + data.getStud_cnt() + ")");
        }
        setupList(listId, layoutId, rows);
    }

    /**
     * Shows the rows in the list, and its section only while it has rows.
     */
    private void setupList(int listId, int layoutId, ArrayList<String> rows) {
        ((ListView) activity.findViewById(listId)).setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.findViewById(layoutId).setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * This method is used to prepare a request with the keys that every school request carries
     */
    public static JSONObject prepareRequest(String apiName, String schoolId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", apiName);
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /** The res_data of a response string, read as the given type. */
    public static <T> T resData(String response, Type type) {
        return new Gson().fromJson(JsonParser.parseString(response).getAsJsonObject().get("res_data"), type);
    }

    /**
     * Posts the request and dismisses the progress dialog. "S" goes to the listener, "E" shows the
     * error description as a toast, a failure shows an alert.
     */
    public static void request(final Activity activity, JSONObject jsonObject, final SuccessListener listener) {
        request(activity, ApiConstants.BASE_URL, jsonObject, listener);
    }

    /** As request, to the given address. */
    public static void request(final Activity activity, String url, JSONObject jsonObject, final SuccessListener listener) {
        RequestParams params = new RequestParams();
        params.put("data", jsonObject.toString());
        AbstractWebServiceClient.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.dismissProgressDialog(activity);
                if (responseString != null) {
                    Log.d(TAG, responseString);
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        listener.onSuccess(responseString);
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(responseString, Error.class);
                        if (null != error.getRes_data().getErr_desc()) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    }
                } else {
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }
}
