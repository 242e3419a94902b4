/*
 * Same shape as MarkCosNGradeData: a grade label with strRg and endRg strings, parcelled as three
 * strings in strRg, endRg, grade order. The Parcel constructor reads that order back, so adding a
 * field means changing both sides at the same position. equals compares grades only.
 */
package com.beltero.model.markexamstuddata;

import android.os.Parcel;
import android.os.Parcelable;

public class GradeSetData implements Parcelable {

    private String grade;
    private String endRg;


    private String strRg;


    /**
     * Mirrors writeToParcel field for field; a null string written there reads back as null here.
     */
    protected GradeSetData(Parcel in) {
        strRg = in.readString();
        endRg = in.readString();
        grade = in.readString();

    }

    public String getStrRg() {
        return strRg;
    }

    public void setStrRg(String strRg) {
        this.strRg = strRg;
    }

    public static final Creator<GradeSetData> CREATOR = new Creator<GradeSetData>() {
        @Override
        public GradeSetData createFromParcel(Parcel in) {
            return new GradeSetData(in);
        }

        @Override
        public GradeSetData[] newArray(int size) {
            return new GradeSetData[size];
        }
    };

    public String getEndRg() {
        return endRg;
    }

    public void setEndRg(String endRg) {
        this.endRg = endRg;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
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

        if (!(obj instanceof GradeSetData)) {
            return false;
        }

        GradeSetData other = (GradeSetData) obj;

        // Dereferences the other entry's grade first, so that grade must be non-null; with grades
        // "A" and "A" the result is true whatever the ranges hold.
        return other.getGrade().equals(grade);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
