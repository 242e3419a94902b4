/*
 * Parses the recent-message JSON kept in NeverSkipSchoolPreferences and lists one row per entry of
 * res_data's msg_list: sender, date in parentheses, and the text on a second line.
 */
package com.beltero.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.ListFragment;

import com.beltero.R;
import com.beltero.app.NeverSkipSchoolPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The recent messages stored from the last getRecentMessages response: sender, date and text of
 * each.
 */
public class SpecificMessageFragment extends ListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> messages = new ArrayList<>();
        // A parse error stops at that entry; rows built before it stay shown, and with none the
        // empty text appears.
        try {
            JSONArray msgList = new JSONObject(NeverSkipSchoolPreferences.getSpecimsg())
                    .getJSONObject("res_data").getJSONArray("msg_list");
            for (int i = 0; i < msgList.length(); i++) {
                JSONObject msg = msgList.getJSONObject(i);
                messages.add(msg.getString("msg_from") + " (" + msg.getString("msg_dat") + ")\n"
                        + msg.getString("msg_txt"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setEmptyText(getString(R.string.no_recent_messages));
        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, messages));
    }
}
