/*
 * Binds holiday-assignment rows for TimetableAssignDayActivity. Each row shows the holiday name,
 * day name and date from one TTDayAssignListData, takes a white or gray background by position,
 * and shows a close button only for entries flagged deletable. Tapping that button passes the
 * entry's day id back to the activity's removeHolidayData. The list is stored as the reference
 * passed in, not copied, so the rows shown reflect that list's contents at each bind.
 */
package com.beltero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltero.R;
import com.beltero.activities.TimetableAssignDayActivity;
import com.beltero.model.timetable.TTDayAssignListData;
import com.beltero.utils.Utils;
import com.beltero.views.TextViewWithFont;

import java.util.List;

public class AssignHolidayListAdapter extends BaseAdapter {


    private TimetableAssignDayActivity activity;
    List<TTDayAssignListData> ttDayAssignListDatas;
    public AssignHolidayListAdapter(TimetableAssignDayActivity activity, List<TTDayAssignListData> ttDayAssignListDatas) {
        this.activity = activity;
        this.ttDayAssignListDatas = ttDayAssignListDatas;
    }

    @Override
    public int getCount() {
        return ttDayAssignListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return ttDayAssignListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row from the list is reused when given; a new row is inflated with
        // attachToRoot false so the list, not the inflater, attaches it to the parent.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.assignholiday_adapter_view, parent, false);
        }

            final TextViewWithFont assignedDayLbl = view.findViewById(R.id.assigned_day_lbl);
            final TextViewWithFont assignedDateLbl = view.findViewById(R.id.assigned_date_lbl);
            final TextViewWithFont assignDayLbl = view.findViewById(R.id.assign_day_lbl);
            LinearLayout cntLl = view.findViewById(R.id.timetbl_assignlist_cnt_ll);
            ImageView closeBtn = view.findViewById(R.id.close_btn);

            // Even positions are white and odd ones gray, so rows 0, 2 and 4 are white and rows 1
            // and 3 are gray; because both branches set a background, a recycled view never keeps
            // the previous row's shade.
            if (position % 2 == 0) {
                Utils.setLLBackgroundImage(cntLl, activity.getResources().getDrawable(R.color.white));
            } else {
                Utils.setLLBackgroundImage(cntLl, activity.getResources().getDrawable(R.color.bg_list_gray));
            }
            assignDayLbl.setText(ttDayAssignListDatas.get(position).getHol_nam());
            assignedDayLbl.setText(ttDayAssignListDatas.get(position).getDay_nam());
            assignedDateLbl.setText(ttDayAssignListDatas.get(position).getDay_dte());

            // Only deletable entries get a visible close button
            if(ttDayAssignListDatas.get(position).getDay_del().equals("Y")){
                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.removeHolidayData(ttDayAssignListDatas.get(position).getDay_id());
                    }
                });
            } else {
                closeBtn.setVisibility(View.GONE);
            }

        return view;
    }
}
