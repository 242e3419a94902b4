/*
 * Holds the contact data of a response: a list of GroupContactData, a list of SpecificContactData
 * and two base URL strings. Parcelling writes the two strings and then the two lists, and the
 * Parcel constructor reads them back in exactly that order, rebuilding each list through its
 * element type's CREATOR. Getters return the stored lists themselves, so callers that change them
 * change this object.
 */
package com.beltero.model.mcontact;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ContactResponseData implements Parcelable {

    ArrayList<GroupContactData> con_group;
    ArrayList<SpecificContactData> person;

    String grp_base_url;
    String pers_base_url;


    /**
     * A list written as null by writeTypedList comes back null from createTypedArrayList, not as
     * an empty list.
     */
    protected ContactResponseData(Parcel in) {
        grp_base_url = in.readString();
        pers_base_url = in.readString();
        con_group = in.createTypedArrayList(GroupContactData.CREATOR);
        person = in.createTypedArrayList(SpecificContactData.CREATOR);
    }

    public static final Creator<ContactResponseData> CREATOR = new Creator<ContactResponseData>() {
        @Override
        public ContactResponseData createFromParcel(Parcel in) {
            return new ContactResponseData(in);
        }

        @Override
        public ContactResponseData[] newArray(int size) {
            return new ContactResponseData[size];
        }
    };

    public ArrayList<GroupContactData> getConGroup() {
        return con_group;
    }

    public ArrayList<SpecificContactData> getPerson() {
        return person;
    }

    public void setConGroup(ArrayList<GroupContactData> con_group) {
        this.con_group = con_group;
    }

    public void setPerson(ArrayList<SpecificContactData> person) {
        this.person = person;
    }

    public String getGrp_base_url() {
        return grp_base_url;
    }

    public String getPers_base_url() {
        return pers_base_url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grp_base_url);
        dest.writeString(pers_base_url);
        dest.writeTypedList(con_group);
        dest.writeTypedList(person);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
