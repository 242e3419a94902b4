/*
 * Fills one row per contact with four text fields read straight from the contact data, reusing
 * recycled rows.
 */
package com.beltero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltero.R;
import com.beltero.model.contact.ContactDirectoryListData;

import java.util.List;

/**
 * Lists the school's contacts. Each row shows the name, designation, mobile number and e-mail.
 */
public class ContactDirectoryAdapter extends BaseAdapter {

    private Context context;
    private List<ContactDirectoryListData> contactDirectoryListDatas;

    public ContactDirectoryAdapter(Context context, List<ContactDirectoryListData> contactDirectoryListDatas) {
        this.context = context;
        this.contactDirectoryListDatas = contactDirectoryListDatas;
    }

    @Override
    public int getCount() {
        return contactDirectoryListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return contactDirectoryListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow the list order rather than any contact.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row handed back by the list is reused; otherwise a new one is inflated without
        // attaching it, since the list attaches it itself.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.contact_directory_item, parent, false);
        }
        // All four fields are set on every bind, so a reused row never keeps text from the contact
        // it showed before.
        ContactDirectoryListData contact = contactDirectoryListDatas.get(position);
        ((TextView) view.findViewById(R.id.contact_name_TextView)).setText(contact.getCon_nam());
        ((TextView) view.findViewById(R.id.contact_designation_TextView)).setText(contact.getCon_des());
        ((TextView) view.findViewById(R.id.contact_mobile_TextView)).setText(contact.getCon_mob());
        ((TextView) view.findViewById(R.id.contact_email_TextView)).setText(contact.getCon_eml());
        return view;
    }
}
