package com.beltero.model.compose;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recipient of a post, a contact group or a person, as picked in ContactActivity and shown as
 * a token in ComposeActivity. Two contacts are equal when their ids are.
 */
public class ContactData implements Parcelable {

    private String con_id;
    private String cname;

    public ContactData() {
    }

    protected ContactData(Parcel in) {
        con_id = in.readString();
        cname = in.readString();
    }

    public static final Creator<ContactData> CREATOR = new Creator<ContactData>() {
        @Override
        public ContactData createFromParcel(Parcel in) {
            return new ContactData(in);
        }

        @Override
        public ContactData[] newArray(int size) {
            return new ContactData[size];
        }
    };

    public String getConId() {
        return con_id;
    }

    public void setConId(String con_id) {
        this.con_id = con_id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContactData && String.valueOf(con_id).equals(String.valueOf(((ContactData) o).con_id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(con_id).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(con_id);
        dest.writeString(cname);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
