/*
 * Shows schools from filteredList, which starts as the very list passed in. Each filter pass scans
 * the full schoolList and swaps filteredList for a new list of matches, so narrowing and widening
 * the text both work from all schools. Rows bind and count from filteredList, and a tap hands the
 * row's school to the activity.
 */
package com.beltero.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltero.R;
import com.beltero.activities.SchoolListActivity;
import com.beltero.imagecaching.MenorImageView;
import com.beltero.model.schoollist.SchoolSearchListData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the schools with logo and name. The filter keeps the schools whose name contains the
 * typed text, ignoring case; a tap opens the school through the activity.
 */
public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.ViewHolder> implements Filterable {

    private final SchoolListActivity activity;
    private final ArrayList<SchoolSearchListData> schoolList;
    /**
     * What the rows show; positions in onBindViewHolder and getItemCount refer to this list, never
     * to schoolList.
     */
    private ArrayList<SchoolSearchListData> filteredList;

    public SchoolListAdapter(SchoolListActivity activity, ArrayList<SchoolSearchListData> schoolList) {
        this.activity = activity;
        this.schoolList = schoolList;
        this.filteredList = schoolList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.school_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Indexing filteredList means that after filtering a tap opens the school the row shows.
        final SchoolSearchListData school = filteredList.get(position);
        holder.schoolNameTV.setText(school.getSch_name());
        holder.schoolLogoIV.setImageUrl(school.getSch_logo(), false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startDailyNoticeActivity(school, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Locale.ROOT keeps case folding the same on every device locale. An empty text is
                // contained in every name, so it brings back all schools; "mar" matches "St.
                // Mary".
                String text = constraint.toString().toLowerCase(Locale.ROOT);
                ArrayList<SchoolSearchListData> matches = new ArrayList<>();
                for (SchoolSearchListData school : schoolList) {
                    if (school.getSch_name().toLowerCase(Locale.ROOT).contains(text)) {
                        matches.add(school);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs performFiltering on a worker thread and this on the main thread, so
                // the list is swapped where RecyclerView reads it.
                filteredList = (ArrayList<SchoolSearchListData>) results.values;
                // A new list replaces the old one, so all rows redraw.
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final MenorImageView schoolLogoIV;
        final TextView schoolNameTV;

        ViewHolder(View view) {
            super(view);
            schoolLogoIV = view.findViewById(R.id.schoolLogoIV);
            schoolNameTV = view.findViewById(R.id.schoolNameTV);
        }
    }
}
