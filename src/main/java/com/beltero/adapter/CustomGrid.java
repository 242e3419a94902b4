/*
 * Draws one grid cell per class section, showing its name, student count and entry status, colored
 * by the section's pending state and status color code. A name filter can narrow the cells.
 * Filtering always searches mOriginalValues, the list given at construction, and publishResults
 * only swaps classSec, the list the cells read. Each new filter text therefore starts again from
 * every section.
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
import com.beltero.model.markdashboard.CosClassListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of class sections of the mark and co-scholastic dashboards, the twin of AttCustomGrid. It
 * can be filtered by a case-insensitive substring of the section name.
 */
public class CustomGrid extends BaseAdapter implements Filterable {
    private List<CosClassListData> classSec;
    private Context mContext;
    private List<CosClassListData> mOriginalValues;

    public CustomGrid(Context c, ArrayList<CosClassListData> classSec) {
        mContext = c;
        this.classSec = classSec;
        mOriginalValues = classSec;
    }

    public int getCount() {
        return classSec.size();
    }

    public Object getItem(int position) {
        return classSec.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh cell and builds its holder from it; convertView is not used,
        // so nothing carries over from an earlier cell.
        View gridView = LayoutInflater.from(mContext).inflate(R.layout.att_grid_single, parent, false);
        ViewHolder holder = new ViewHolder(gridView);
        CosClassListData data = classSec.get(position);
        holder.class_sec.setText(data.getClass_sec_name());
        // A count of 30 reads "30 Students".
        holder.stu_cnt_tv.setText(data.getStud_cnt() + " Students");
        holder.entry_status_tv.setText(data.getStat_text());
        // A pending state of "P" colors the name blue, rgb 60,152,254; any other value gives the
        // grey-blue rgb 119,143,169.
        holder.class_sec.setTextColor(data.getPend_stat().equals("P") ? Color.rgb(60, 152, 254) : Color.rgb(119, 143, 169));
        // The status code comes without a leading hash, so "FF8800" becomes "#FF8800";
        // Color.parseColor throws IllegalArgumentException on a code it cannot read.
        holder.entry_status_tv.setTextColor(Color.parseColor("#" + data.getStat_col_code()));
        return gridView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<CosClassListData> filtered = new ArrayList<>();
                // A null filter text acts as empty, which every name contains, so all sections
                // come back.
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                for (CosClassListData data : mOriginalValues) {
                    if (data.getClass_sec_name().toLowerCase().contains(text)) {
                        filtered.add(data);
                    }
                }
                results.count = filtered.size();
                results.values = filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                classSec = (List<CosClassListData>) results.values;
                notifyDataSetChanged();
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
