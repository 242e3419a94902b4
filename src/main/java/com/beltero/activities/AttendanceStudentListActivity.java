/*
 * Loads the students of one class section for today's date, lets the user tick them, and saves the
 * ticked ones as one kind of attendance mark. The extras are read first, then the toolbar and
 * views are set up, and then the list request starts. Its success callback creates the adapter
 * that the search box and row taps use. prepareRequest builds the common body for both the load
 * and the save, so both refer to the same class, day and mark kind.
 */
package com.beltero.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.beltero.R;
import com.beltero.adapter.AttendanceStudentListAdapter;
import com.beltero.constants.ApiConstants;
import com.beltero.helpers.AttendanceActivityHelper;
import com.beltero.model.attendance.StudentData;
import com.beltero.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The students of one class section for today: a tap selects or clears a student, and saving
 * stores the selected students as absent ("A") or late ("L"), as abs_flag says.
 */
public class AttendanceStudentListActivity extends AppCompatActivity {

    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.clearMessage)
    Button clearMessage;
    /**
     * These are copied from the intent extras once in onCreate, except dateString, which holds
     * today's date.
     */
    private String schoolId, smsStat, classSecId, classSecName, absFlag, dateString;
    /**
     * Null until the load succeeds; saveAttendance reads the selection flags from it.
     */
    private ArrayList<StudentData> studentList;
    private AttendanceStudentListAdapter adapter;
    private EditText searchET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_student_list);
        // Binding must come before setUpToolbar and initViews, which use the bound back button and
        // clear button.
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        initViews();
        loadStudentList();
    }

    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        smsStat = getIntent().getExtras().getString("sms_stat");
        classSecId = getIntent().getExtras().getString("class_sec_id");
        classSecName = getIntent().getExtras().getString("class_sec_name");
        absFlag = getIntent().getExtras().getString("abs_flag");
        // Fixed when the screen opens, so a save after midnight still uses the earlier day.
        dateString = Utils.getDateStringFromLongDate(Calendar.getInstance().getTimeInMillis());
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.messageListToolBarTitle)).setText(classSecName + " - "
                + getResources().getString("L".equals(absFlag) ? R.string.att_late : R.string.att_absent));
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        searchET = findViewById(R.id.searchET);
        // Hidden until the search box has text; from then on onTextChanged shows and hides it.
        clearMessage.setVisibility(View.GONE);
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the box fires onTextChanged, which clears the filter and hides this
                // button again.
                searchET.setText("");
            }
        });
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Before the list has loaded there is no adapter, so typed text filters nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(charSequence.toString());
                }
                clearMessage.setVisibility(charSequence.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        ((ListView) findViewById(R.id.studentLV)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StudentData student = adapter.getItem(position);
                // "Y" turns into "N", and any other value, null included, turns into "Y".
                student.setSel_stu("Y".equals(student.getSel_stu()) ? "N" : "Y");
                // Redraws the rows so the changed selection shows.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAttendance();
            }
        });
    }

    private JSONObject prepareRequest(String apiName) {
        // The helper gives the base body for the API name and school, and the class, date and mark
        // kind are added on top.
        JSONObject jsonObject = AttendanceActivityHelper.prepareRequest(apiName, schoolId);
        try {
            jsonObject.put("class_sec_id", classSecId);
            jsonObject.put("abs_dat", dateString);
            jsonObject.put("abs_typ", absFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void loadStudentList() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            AttendanceActivityHelper.request(this, prepareRequest(ApiConstants.ATT_STU_DATA_API), new AttendanceActivityHelper.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    // The list is taken from the response's res_data and parsed as StudentData
                    // entries.
                    studentList = AttendanceActivityHelper.resData(response, new TypeToken<ArrayList<StudentData>>() {
                    }.getType());
                    adapter = new AttendanceStudentListAdapter(AttendanceStudentListActivity.this, studentList);
                    ((ListView) findViewById(R.id.studentLV)).setAdapter(adapter);
                }
            });
        } else {
            // When offline, the alert is shown and the list stays empty; saving then does nothing
            // because studentList is null.
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * Sends the ids of the selected students (comma separated); the server replaces the class's
     * marks of this kind for the day with them.
     */
    private void saveAttendance() {
        // Before the list has loaded, or without a connection, nothing is sent and nothing is
        // shown.
        if (studentList == null || !Utils.isNetworkAvailable(this)) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (StudentData student : studentList) {
            if ("Y".equals(student.getSel_stu())) {
                ids.add(student.getStud_id());
            }
        }
        JSONObject jsonObject = prepareRequest(ApiConstants.ATT_STU_ABS_LIST_API);
        try {
            // Selected ids 4 and 9 go out as "4,9"; with none selected the field is empty.
            jsonObject.put("stu_ids", TextUtils.join(",", ids));
            // The sms_stat extra is passed through unchanged.
            jsonObject.put("sms_stat", smsStat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
        AttendanceActivityHelper.request(this, jsonObject, new AttendanceActivityHelper.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                Utils.makeToast(AttendanceStudentListActivity.this, getResources().getString(R.string.att_saved));
                // The screen closes only after the server answers with success.
                finish();
            }
        });
    }
}
