/*
 * Holds one recipient's contact id and name, and makes it Parcelable so it can travel inside a
 * MessageList's tar_users list.
 */
package com.beltero.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recipient of a noticeboard post, as a contact id and its display name.
 */
public class TargetUsers implements Parcelable {

    String con_id;
    String cname;

    /**
     * Reads con_id and then cname, matching writeToParcel. Both fields are strings, so a mismatch
     * would swap them silently instead of failing.
     */
    protected TargetUsers(Parcel in) {
        con_id = in.readString();
        cname = in.readString();
    }

    /**
     * MessageList's Parcel constructor uses this CREATOR to rebuild tar_users.
     */
    public static final Creator<TargetUsers> CREATOR = new Creator<TargetUsers>() {
        @Override
        public TargetUsers createFromParcel(Parcel in) {
            return new TargetUsers(in);
        }

        @Override
        public TargetUsers[] newArray(int size) {
            return new TargetUsers[size];
        }
    };

    public String getCon_id() {
        return con_id;
    }

    public String getCname() {
        return cname;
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
