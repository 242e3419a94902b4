/*
 * Shows each student as roll number and name, with a checkbox ticked when sel_stu is "Y", and
 * narrows the rows through a name filter. The constructor keeps the given list in two fields:
 * students is what the rows show, and mOriginalValues is what every filter pass searches. Because
 * of that split, each new filter text starts again from the full list rather than from the last
 * result. publishResults swaps only students and redraws, and mOriginalValues is assigned nowhere
 * but the constructor.
 */
package com.beltero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.beltero.R;
import com.beltero.model.attendance.StudentData;

import java.util.ArrayList;
import java.util.List;

/**
 * Students of a class section, each with a check that shows whether it is selected (sel_stu "Y")
 * for the mark being entered. It can be filtered by a case-insensitive substring of the name.
 */
public class AttendanceStudentListAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private List<StudentData> students;
    private List<StudentData> mOriginalValues;

    public AttendanceStudentListAdapter(Context c, List<StudentData> students) {
        mContext = c;
        this.students = students;
        mOriginalValues = students;
    }

    public int getCount() {
        return students.size();
    }

    public StudentData getItem(int position) {
        return students.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.att_student_row, parent, false);
        }
        // The checkbox is set on every bind, ticked or not, because a recycled row would otherwise
        // keep the tick of the student it showed before. A student with roll 12 named Asha reads
        // "12. Asha".
        StudentData student = students.get(position);
        ((TextView) view.findViewById(R.id.studNameTV)).setText(student.getRoll_no() + ". " + student.getStud_name());
        ((CheckBox) view.findViewById(R.id.selStuCB)).setChecked("Y".equals(student.getSel_stu()));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<StudentData> filtered = new ArrayList<>();
                // A null constraint becomes the empty string, which every name contains, so
                // clearing the filter gives back all students. "AN" lowers to "an" and keeps both
                // "Anita" and "Rohan".
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                for (StudentData student : mOriginalValues) {
                    if (student.getStud_name().toLowerCase().contains(text)) {
                        filtered.add(student);
                    }
                }
                results.count = filtered.size();
                results.values = filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                students = (List<StudentData>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
