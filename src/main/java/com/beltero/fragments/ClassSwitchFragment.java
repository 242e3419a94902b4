/*
 * Builds the class-choice dialog from the host's class list and, on a tap, closes itself, hands
 * the chosen class and mark type to the host, then tells its SelectListener the choice is done.
 * The host must be an AttendanceActivity, since getActivity() is cast to it, and setListener must
 * be called before a row is tapped.
 */
package com.beltero.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.beltero.R;
import com.beltero.activities.AttendanceActivity;
import com.beltero.model.attendance.AttendanceClassListData;

import java.util.ArrayList;

/**
 * Class dialog of AttendanceActivity: lists the classes of its classDataArrayList; the chosen class
 * opens its student list, to mark students absent ("A") or late ("L").
 */
public class ClassSwitchFragment extends DialogFragment {

    private SelectListener listener;

    public interface SelectListener {
        void onSelectCompleteListener();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AttendanceActivity activity = (AttendanceActivity) getActivity();
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_class_switch, null);
        final RadioButton lateRB = view.findViewById(R.id.lateRB);
        ListView classLV = view.findViewById(R.id.classLV);
        ArrayList<String> names = new ArrayList<>();
        // Names are added in list order, so row position i maps back to classDataArrayList.get(i)
        // when the row is tapped.
        for (AttendanceClassListData data : activity.classDataArrayList) {
            names.add(data.getClass_sec_name());
        }
        classLV.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        classLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttendanceClassListData data = activity.classDataArrayList.get(position);
                dismiss();
                // The radio button is read at tap time, so the choice made while the dialog is
                // open counts; unchecked gives "A".
                activity.startStudentList(data.getClass_sec_id(), data.getClass_sec_name(), lateRB.isChecked() ? "L" : "A");
                // Runs after the student list is started; the listener is not null-checked.
                listener.onSelectCompleteListener();
            }
        });
        return new AlertDialog.Builder(activity).setTitle(R.string.att_select_class).setView(view).create();
    }
}
