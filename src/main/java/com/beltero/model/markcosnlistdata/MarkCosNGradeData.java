/*
 * Holds a grade label with two range strings, strRg and endRg, and carries them across Android
 * Parcels. writeToParcel and the Parcel constructor must keep the same strRg, endRg, grade order,
 * or values land in the wrong fields after unparcelling. Equality looks only at the grade, so
 * entries with different ranges but the same grade match.
 */
package com.beltero.model.markcosnlistdata;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkCosNGradeData implements Parcelable {

    private String grade;
    private String endRg;
    private String strRg;


    /**
     * Reads the three strings in the order writeToParcel wrote them; being protected, it is
     * reached from other packages only through CREATOR or a subclass.
     */
    protected MarkCosNGradeData(Parcel in) {
        strRg = in.readString();
        endRg = in.readString();
        grade = in.readString();

    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public static final Creator<MarkCosNGradeData> CREATOR = new Creator<MarkCosNGradeData>() {
        @Override
        public MarkCosNGradeData createFromParcel(Parcel in) {
            return new MarkCosNGradeData(in);
        }

        @Override
        public MarkCosNGradeData[] newArray(int size) {
            return new MarkCosNGradeData[size];
        }
    };

    public String getEndRg() {
        return endRg;
    }

    public void setEndRg(String endRg) {
        this.endRg = endRg;
    }

    public String getStrRg() {
        return strRg;
    }

    public void setStrRg(String strRg) {
        this.strRg = strRg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strRg);
        dest.writeString(endRg);
        dest.writeString(grade);
    }

    // Two entries are considered equal when they carry the same grade label.
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof MarkCosNGradeData)) {
            return false;
        }

        MarkCosNGradeData other = (MarkCosNGradeData) obj;

        // Calls equals on the other entry's grade, so that grade must be non-null; the ranges play
        // no part in the result.
        return other.getGrade().equals(grade);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
