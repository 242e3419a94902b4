/*
 * Shows one feedback thread and lets the user reply. onCreate reads the school, thread and user
 * ids from the extras, wires the pull-to-reload and send actions to the helper, and asks for the
 * thread once. requestForFeedbackList turns the posts into text rows and clears the reload
 * spinner. Back leaves through the school's home.
 */
package com.beltero.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltero.R;
import com.beltero.helpers.SpecificFeedbackActivityHelper;
import com.beltero.model.feedback.FeedbackListData;
import com.beltero.utils.Navigator;
import com.beltero.utils.Utils;

import java.util.ArrayList;

/**
 * One feedback thread: its posts, pull to reload, and a box to reply. Without a master_id extra
 * the server answers with the school's open thread.
 */
public class SpecificFeedbackActivity extends AppCompatActivity {
    /**
     * Public, like enterMessageET. requestForFeedbackList stops this layout's refresh indicator.
     */
    public SwipeRefreshLayout mSwipeLayout;
    public EditText enterMessageET;
    private ListView feedbackLV;
    private SpecificFeedbackActivityHelper helper;
    /**
     * masterId and userId default to an empty string when their extras are absent. schoolId has no
     * default.
     */
    private String schoolId, masterId, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_feedback);
        schoolId = getIntent().getExtras().getString("school_id");
        masterId = getIntent().getExtras().getString("master_id", "");
        userId = getIntent().getExtras().getString("user_id", "");
        mSwipeLayout = findViewById(R.id.feedback_SwipeRefreshLayout);
        feedbackLV = findViewById(R.id.feedbackLV);
        enterMessageET = findViewById(R.id.enterMessageET);
        helper = new SpecificFeedbackActivityHelper(this);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the same thread with the same ids as the first load.
                helper.requestForSpecificFeedback(schoolId, masterId);
            }
        });
        Button sendBtn = findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a whitespace-only message is never sent.
                String msg = enterMessageET.getText().toString().trim();
                if (!msg.equals("")) {
                    // The box is not cleared here.
                    helper.requestForReplypost(schoolId, masterId, msg, userId);
                }
            }
        });
        helper.requestForSpecificFeedback(schoolId, masterId);
    }

    /** Back opens the school's home, which the drawer closed on the way here. */
    @Override
    public void onBackPressed() {
        Navigator.backToDailyNotices(this);
    }

    /**
     * Shows the thread's posts, oldest first, and ends a pull to reload.
     */
    public void requestForFeedbackList(ArrayList<FeedbackListData> posts) {
        ArrayList<String> rows = new ArrayList<>();
        for (FeedbackListData post : posts) {
            // Each row is the user's name with the post date in brackets, then the message on a
            // new line: name A, date P and message M give "A (P)\nM".
            rows.add(post.getUser_name() + " (" + post.getPost_dat() + ")\n" + post.getMsg());
        }
        feedbackLV.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // This also runs after the first load, when no pull is active, and then has no visible
        // effect.
        mSwipeLayout.setRefreshing(false);
    }

    public void hideSoftKeyboard() {
        Utils.hideKeyboard(this);
    }
}
