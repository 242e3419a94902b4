package com.beltero.model.mcontact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact group (for example a class) that a post can be sent to as a whole; subtitle tells
 * who is in it.
 */
public class GroupContactData implements Parcelable {

    String cname;
    String subtitle;
    String con_id;

    /**
     * Read order is cname, subtitle, con_id, the same as writeToParcel.
     */
    protected GroupContactData(Parcel in) {
        cname = in.readString();
        subtitle = in.readString();
        con_id = in.readString();
    }

    public static final Creator<GroupContactData> CREATOR = new Creator<GroupContactData>() {
        @Override
        public GroupContactData createFromParcel(Parcel in) {
            return new GroupContactData(in);
        }

        @Override
        public GroupContactData[] newArray(int size) {
            return new GroupContactData[size];
        }
    };

    public String getCname() {
        return cname;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getConId() {
        return con_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cname);
        dest.writeString(subtitle);
        dest.writeString(con_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
