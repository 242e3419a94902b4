package com.beltero.helpers;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.beltero.R;
import com.beltero.fragments.LoungeFragment;
import com.beltero.model.filter.FilterResponse;
import com.beltero.model.filter.FilterResponseData;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The lounge's filter dialog: one check box for each choice of the FilterResponse JSON passed as
 * "filter_list", checked when the choice is in the saved filter. Save hands every choice, with its
 * new mn_sel, to LoungeFragment.saveFilterRequest, which closes the dialog once the server took it.
 */
public class Filter extends DialogFragment {

    private LoungeFragment mLoungeFragment;

    public Filter() {
    }

    public Filter(LoungeFragment loungeFragment) {
        mLoungeFragment = loungeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filter, container, false);
        final ArrayList<FilterResponseData> choices = new Gson().fromJson(getArguments().getString("filter_list"),
                FilterResponse.class).getRes_data();
        final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
        LinearLayout choicesLayout = view.findViewById(R.id.filter_choices_LinearLayout);
        for (FilterResponseData choice : choices) {
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(choice.getMn_name());
            checkBox.setChecked("Y".equals(choice.getMn_sel()));
            choicesLayout.addView(checkBox);
            checkBoxes.add(checkBox);
        }
        view.findViewById(R.id.filter_save_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < choices.size(); i++) {
                    choices.get(i).setMn_sel(checkBoxes.get(i).isChecked() ? "Y" : "N");
                }
                mLoungeFragment.saveFilterRequest(choices);
            }
        });
        return view;
    }
}
