/*
 * Carries one absent student from screen to screen as a Parcelable. The parcel constructor reads
 * stud_id, stud_name and roll_no in the order writeToParcel writes them, so the two lists must
 * stay matched. There is no public constructor and no setter, so objects come from the parcel
 * constructor or from Gson.
 */
package com.beltero.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One absent student of a class on a date, passed to AbsentAttStudentListActivity as a Parcelable.
 */
public class AbsentAttendanceList implements Parcelable {
    /**
     * Has no getter; it is only written to and read from the parcel.
     */
    private String stud_id;
    private String stud_name;
    private String roll_no;

    public String getStud_name() {
        return stud_name;
    }

    public String getRoll_no() {
        return roll_no;
    }

    protected AbsentAttendanceList(Parcel in) {
        stud_id = in.readString();
        stud_name = in.readString();
        roll_no = in.readString();
    }

    public static final Creator<AbsentAttendanceList> CREATOR = new Creator<AbsentAttendanceList>() {
        public AbsentAttendanceList createFromParcel(Parcel source) {
            return new AbsentAttendanceList(source);
        }

        public AbsentAttendanceList[] newArray(int size) {
            return new AbsentAttendanceList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stud_id);
        dest.writeString(stud_name);
        dest.writeString(roll_no);
    }
}
