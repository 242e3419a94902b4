/*
 * Carries one student's record as seven strings and lets it pass between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the fields in the same order,
 * because a Parcel stores values by position, not by name. Identity rests on stud_id alone, so two
 * records with the same id count as one in sets and maps.
 */
package com.beltero.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class StudentData implements Parcelable{
    private String stud_name;
    private String stud_id;
    private String adno;
    private String roll_no;
    private String stud_img;

    private String abs_val;
    private String sel_stu;

    public String getStud_name() {
        return stud_name;
    }

    public void setStud_name(String stud_name) {
        this.stud_name = stud_name;
    }

    public String getStud_id() {
        return stud_id;
    }

    public void setStud_id(String stud_id) {
        this.stud_id = stud_id;
    }

    public String getAdno() {
        return adno;
    }

    public void setAdno(String adno) {
        this.adno = adno;
    }

    public String getRoll_no() {
        return roll_no;
    }

    public void setRoll_no(String roll_no) {
        this.roll_no = roll_no;
    }

    public String getStud_img() {
        return stud_img;
    }

    public void setStud_img(String stud_img) {
        this.stud_img = stud_img;
    }

    public String getAbs_val() {
        return abs_val;
    }

    public void setAbs_val(String abs_val) {
        this.abs_val = abs_val;
    }

    public String getSel_stu() {
        return sel_stu;
    }

    public void setSel_stu(String sel_stu) {
        this.sel_stu = sel_stu;
    }

    /**
     * No-argument constructor for building a record field by field with the setters.
     */
    public StudentData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; swapping two reads would put
     * one field's value into another, for example the id into the name.
     */
    public StudentData(Parcel in) {
        stud_name = in.readString();
        stud_id = in.readString();
        adno = in.readString();
        roll_no = in.readString();
        stud_img = in.readString();
        abs_val = in.readString();
        sel_stu = in.readString();
    }
    /**
     * Android uses this to rebuild records, and arrays of them, from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<StudentData> CREATOR = new Creator<StudentData>() {
        public StudentData createFromParcel(Parcel source) {
            return new StudentData(source);
        }

        public StudentData[] newArray(int size) {
            return new StudentData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the record holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stud_name);
        dest.writeString(stud_id);
        dest.writeString(adno);
        dest.writeString(roll_no);
        dest.writeString(stud_img);
        dest.writeString(abs_val);
        dest.writeString(sel_stu);
    }

    @Override
    public boolean equals(Object obj) {
        // Only stud_id decides equality, and Objects.equals treats two null ids as equal.
        // isAssignableFrom also lets a subclass instance match. For example, records with stud_id
        // "12" and names "A" and "B" are equal.
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!StudentData.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        final StudentData other = (StudentData) obj;
        if (!Objects.equals(other.getStud_id(), this.stud_id)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal records give equal hashes; a
        // null id hashes to 0.
        return Objects.hashCode(stud_id);
    }
}
