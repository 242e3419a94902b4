/*
 * Feeds a grid with one cell per class section, showing its name, student count and status text.
 * The name is coloured by a pending flag and the status by a hex code from the item. A Filter
 * narrows the shown list by case-insensitive substring match on the section name. The first filter
 * call snapshots the current list into mOriginalValues, every later call searches that snapshot,
 * and publishResults swaps the result into classSec and refreshes the grid.
 */
package com.beltero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.beltero.R;
import com.beltero.model.markdashboard.AttClassListData;

import java.util.ArrayList;
import java.util.List;

public class AttCustomGrid extends BaseAdapter implements Filterable {
    /**
     * The list that getCount and getView read from; the filter replaces it with each result.
     */
    public List<AttClassListData> classSec;
    private Context mContext;
    /**
     * Full list saved on the first filter call; null until then.
     */
    private List<AttClassListData> mOriginalValues;

    public AttCustomGrid(Context c, ArrayList<AttClassListData> classSec) {
        mContext = c;
        this.classSec = classSec;
    }

    public int getCount() {
        return classSec.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new grid cell view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {

        //LayoutInflater serves to render the att_grid_single.xml file in this class.
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //Create a view
        View gridView = new View(mContext);

        // get layout from att_grid_single.xml
        gridView = li.inflate(R.layout.att_grid_single, null);

        // The holder's three text views are looked up in the cell just inflated.
        CustomGrid.ViewHolder holder = new CustomGrid.ViewHolder(gridView);

        holder.class_sec.setText(classSec.get(position).getClass_sec_name());
        // A count of 32 shows as "32 Students".
        holder.stu_cnt_tv.setText(classSec.get(position).getStud_cnt() + " Students");

        // Set data
        holder.entry_status_tv.setText(classSec.get(position).getStat_text());

        // Set Pen clr
        if (classSec.get(position).getPend_stat().equals("P")) {
            // Only a pending flag of exactly "P" gives the blue name; any other value gives
            // grey-blue. A null flag throws.
            holder.class_sec.setTextColor(Color.rgb(60, 152, 254));
        } else {
            holder.class_sec.setTextColor(Color.rgb(119, 143, 169));
        }

        // Set Stat clr
        String color = "#" + classSec.get(position).getStat_col_code();
        // The item's code lacks the leading #, so it is prefixed: "FF0000" becomes "#FF0000". A
        // code parseColor cannot read makes it throw.
        holder.entry_status_tv.setTextColor(Color.parseColor(color));

        gridView.setTag(holder);

        // return gridView
        return gridView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. The grid now shows the result list, which for an empty
                // constraint is the snapshot itself.
                classSec = (List<AttClassListData>) results.values;
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Holds the results of a filtering operation in values
                FilterResults results = new FilterResults();
                // Runs off the UI thread, as Filter does; it builds a new list and leaves classSec
                // untouched until publishResults.
                List<AttClassListData> FilteredArrList = new ArrayList<>();

                // The snapshot is taken only once, so filtering always searches the list as it
                // stood at the first call.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(classSec); // saves the original data in mOriginalValues
                }

            /********
             *
             *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
             *  else does the Filtering and returns FilteredArrList(Filtered)
             *
             ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // Example: constraint "A" becomes "a" and keeps "10-A" and "Class a" but not
                    // "10-B".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        AttClassListData data = mOriginalValues.get(i);
                        if (data.getClass_sec_name().toLowerCase().contains(constraint.toString())) {

                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

    static class ViewHolder {
        TextView class_sec;
        TextView stu_cnt_tv;
        TextView entry_status_tv;

        ViewHolder(View view) {
            class_sec = view.findViewById(R.id.class_sec);
            stu_cnt_tv = view.findViewById(R.id.stu_cnt);
            entry_status_tv = view.findViewById(R.id.entry_status);
        }
    }
}
