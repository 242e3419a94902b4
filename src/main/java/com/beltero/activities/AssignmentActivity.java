/*
 * Shows a school's assignments in pages, using a cursor that the server returns with each answer.
 * A null list means the first page is still awaited. That first answer sets up the adapter, and
 * each later answer adds its rows to the same list. Reaching the end of the list asks for the next
 * page, and a reload clears the list and cursor so the next answer starts over.
 */
package com.beltero.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beltero.R;
import com.beltero.adapter.Assignment_Adapter;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ApiConstants;
import com.beltero.interfaces.ReloadNoticeboardListener;
import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.Assign.AssignmentList;
import com.beltero.model.Assign.AssignmentRequest;
import com.beltero.model.Assign.AssignmentResponse;
import com.beltero.model.Assign.ScrollListener;
import com.beltero.model.RestHelper;
import com.beltero.utils.Navigator;
import com.beltero.utils.SmoothScrollLayoutManager;
import com.beltero.utils.Utils;

import java.util.ArrayList;

/**
 * The school's assignments, loaded page by page as the list scrolls. A row opens its students;
 * after an edit or delete from a row's popup the list loads again from the first page.
 */
public class AssignmentActivity extends AppCompatActivity implements ScrollListener, ReloadNoticeboardListener,
        ServiceResponseListener {

    public String schoolId;
    private RecyclerView mRecyclerView;
    private TextView mErrorTextView;
    private Assignment_Adapter mAdapter;
    /**
     * Null until the first successful page arrives; the adapter holds this same list, so rows
     * added here show after notifyDataSetChanged.
     */
    protected ArrayList<AssignmentList> mMessages;
    /**
     * The server's paging cursor, sent with each request and replaced by the one in each
     * successful answer; "0" asks for the first page.
     */
    protected String mSeqCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment);
        // The intent must carry extras with the school id, which is sent with every request.
        schoolId = getIntent().getExtras().getString("school_id");
        mRecyclerView = findViewById(R.id.assignment_RecyclerView);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(this));
        mErrorTextView = findViewById(R.id.assignment_empty_TextView);
        setUpToolbar();
        setUpAssignments();
    }

    /** Back opens the school's home, which the drawer closed on the way here. */
    @Override
    public void onBackPressed() {
        Navigator.backToDailyNotices(this);
    }

    private void setUpToolbar() {
        TextView title = findViewById(R.id.messageListToolBarTitle);
        title.setText(R.string.assign_title);
        ImageView backArrow = findViewById(R.id.messageBackArrowBtn);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setUpAssignments() {
        if (Utils.isNetworkAvailable(this)) {
            // A null list makes the next successful answer replace the rows and build a new
            // adapter instead of appending.
            mMessages = null;
            mSeqCode = "0";
            invokeAssignmentApi();
        } else {
            Utils.makeToast(this, getString(R.string.network_error));
        }
    }

    private void invokeAssignmentApi() {
        // Every request raises this dialog; both answer handlers dismiss it.
        Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
        AssignmentRequest request = new AssignmentRequest();
        request.setApi_name(ApiConstants.Get_getAssignments);
        request.setApp_key("YOUR_APP_KEY");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setSch_id(schoolId);
        request.setSeq_code(mSeqCode);
        // The answer comes back to successResponse or failureResponse on this activity.
        new RestHelper("", "POST", AssignmentResponse.class, this, request).execute();
    }

    /**
     * A new adapter around the current list; the empty message shows when it has no rows.
     */
    private void setUpRecyclerView() {
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }
        // Each call builds a new adapter, and this activity registers for scroll-end, item click
        // and reload.
        mAdapter = new Assignment_Adapter(this, mMessages, schoolId);
        mAdapter.setNbScrollListener(this);
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setOnNBReloadListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mErrorTextView.setVisibility(mMessages.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void successResponse(Object body) {
        AssignmentResponse response = (AssignmentResponse) body;
        if (response != null && response.getRes_stat().equals("S")) {
            if (mMessages == null) {
                // If the first page has no list, setUpRecyclerView makes an empty one and shows
                // the empty message.
                mMessages = response.getRes_data().getAssignment_list();
                setUpRecyclerView();
            } else if (!mSeqCode.equals(response.getRes_data().getSeq_code())) {
                // A later page is appended only when the server moved the cursor on.
                mMessages.addAll(response.getRes_data().getAssignment_list());
                mAdapter.notifyDataSetChanged();
            }
            // The cursor is stored even when unchanged. For example, a request sent with "20" that
            // gets "20" back appends nothing, so another scroll to the end asks for the same page
            // without duplicating rows.
            mSeqCode = response.getRes_data().getSeq_code();
        } else {
            // A non-"S" answer keeps the rows already shown, or shows the empty message if none
            // arrived yet.
            setUpRecyclerView();
        }
        Utils.dismissProgressDialog();
    }

    @Override
    public void failureResponse(String message) {
        Utils.dismissProgressDialog();
        Utils.showAlertDialog(this, getResources().getString(R.string.error), message);
        // Only a failed first load needs the empty state; a failed later page leaves the shown
        // rows as they are.
        if (mMessages == null) {
            setUpRecyclerView();
        }
    }

    /**
     * Loads the next page only once the first answer has moved the cursor off "0".
     */
    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(this) && !mSeqCode.equals("0")) {
            invokeAssignmentApi();
        }
    }

    @Override
    public void onReloadNB() {
        // Starts over from the first page, and the old adapter stays until the answer arrives.
        setUpAssignments();
    }
}
