/*
 * Wraps a status string and a ContactResponseData payload; ContactServiceProxy.successResponse
 * casts the body it receives to this type. It is Parcelable so it can travel between Android
 * components, writing res_stat first and then res_data through writeValue, which the Parcel
 * constructor reads back in that same order.
 */
package com.beltero.model.mcontact;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactResponse implements Parcelable {



    String res_stat;
    ContactResponseData res_data;

    public ContactResponse() {

    }

    public ContactResponseData getResData() {
        return res_data;
    }

    public String getResStat() {
        return res_stat;
    }


    public void setResData(ContactResponseData res_data) {
        this.res_data = res_data;
    }

    public void setResStat(String res_stat) {
        this.res_stat = res_stat;
    }


    public ContactResponse(Parcel in) {

        res_stat = in.readString();

        // Uses ContactResponseData's class loader so readValue can locate its CREATOR; a null
        // written by writeValue comes back as null.
        res_data = (ContactResponseData) in.readValue(ContactResponseData.class.getClassLoader());
    }

    public static final Creator<ContactResponse> CREATOR = new Creator<ContactResponse>() {
        @Override
        public ContactResponse createFromParcel(Parcel in) {
            return new ContactResponse(in);
        }

        @Override
        public ContactResponse[] newArray(int size) {
            return new ContactResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(res_stat);
        dest.writeValue(res_data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
