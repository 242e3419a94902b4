package com.beltero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltero.R;
import com.beltero.model.homestatus.HomeStatusListData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rows of a screen's drawer: one per menu entry of the school's home status, showing the entry's name.
 * getItem gives the entry itself, so a tap can read its code. The map of badge counts may be null.
 */
public class DrawerListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<HomeStatusListData> menuList;

    public DrawerListAdapter(Context context, ArrayList<HomeStatusListData> menuList, HashMap<String, Integer> map,
                             String schoolId) {
        this.context = context;
        this.menuList = menuList == null ? new ArrayList<HomeStatusListData>() : menuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public HomeStatusListData getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.drawer_item_name)).setText(getItem(position).getMen_name());
        return convertView;
    }
}
