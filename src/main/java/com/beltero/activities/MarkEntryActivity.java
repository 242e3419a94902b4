/*
 * Loads a dashboard of class sections for the school in the school_id extra, shows them in a grid
 * and narrows the grid as the search text changes. onCreate sets up the toolbar and search box,
 * then loadDashBoardData sends one request. Three overridable hooks fix what differs between
 * screens: the title, the API name and how the response becomes an adapter. Subclasses reuse the
 * load, grid and search flow by overriding only these hooks. The adapter field is the only state
 * shared between the response callback and the search watcher.
 */
package com.beltero.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.reflect.TypeToken;
import com.beltero.R;
import com.beltero.adapter.CustomGrid;
import com.beltero.constants.ApiConstants;
import com.beltero.helpers.AttendanceActivityHelper;
import com.beltero.model.markdashboard.CosClassListData;
import com.beltero.utils.Utils;

import java.util.ArrayList;

/**
 * Mark entry: the class sections of the mark dashboard with their entry status, narrowed by the
 * search field. MarkEntryAttendanceActivity and MarkEntryCoScholasticActivity show their own
 * dashboards on the same screen.
 */
public class MarkEntryActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and sent with the dashboard request.
     */
    public String schoolId;
    /**
     * Stays null until the dashboard response arrives, and is replaced with a new adapter on each
     * response.
     */
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_entry);
        schoolId = getIntent().getExtras().getString("school_id");
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.messageListToolBarTitle)).setText(getTitleRes());
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((EditText) findViewById(R.id.searchET)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing before the response arrives does nothing, because there is no adapter yet
                // to filter.
                if (adapter != null) {
                    ((Filterable) adapter).getFilter().filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        loadDashBoardData();
    }

    private void loadDashBoardData() {
        // When offline, only an alert is shown: no request is sent and the grid stays empty.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            // The request is built from the subclass's API name and schoolId. The grid is filled
            // only through the success listener.
            AttendanceActivityHelper.request(this, AttendanceActivityHelper.prepareRequest(getDashboardApi(), schoolId),
                    new AttendanceActivityHelper.SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            // The hook parses the raw response string, so each subclass picks its
                            // own element type.
                            adapter = getGridAdapter(response);
                            ((GridView) findViewById(R.id.classGV)).setAdapter(adapter);
                        }
                    });
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    protected int getTitleRes() {
        return R.string.mark_entry_header;
    }

    protected String getDashboardApi() {
        return ApiConstants.GET_MARK_DASHBOARD_DATA_API;
    }

    /**
     * The grid of the class sections in the dashboard response. The mark dashboard's sections
     * carry the same fields as the co-scholastic ones.
     */
    protected BaseAdapter getGridAdapter(String response) {
        // An anonymous TypeToken subclass keeps the generic element type that a plain class
        // literal would lose to erasure.
        ArrayList<CosClassListData> classList = AttendanceActivityHelper.resData(response, new TypeToken<ArrayList<CosClassListData>>() {
        }.getType());
        return new CustomGrid(this, classList);
    }
}
