/*
 * Holds one contact entry as four strings, cname, subtitle, con_id and usr_img, and carries it
 * across Parcels as an element of ContactResponseData's person list. writeToParcel and the Parcel
 * constructor walk the fields in the same order; reordering either side alone would shift every
 * value into the wrong field on the receiving end.
 */
package com.beltero.model.mcontact;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecificContactData implements Parcelable {

    String cname;
    String subtitle;
    String con_id;
    String usr_img;

    /**
     * Protected, so code outside this package that is not a subclass obtains instances through
     * CREATOR.
     */
    protected SpecificContactData(Parcel in) {
        cname = in.readString();
        subtitle = in.readString();
        con_id = in.readString();
        usr_img = in.readString();
    }

    public static final Creator<SpecificContactData> CREATOR = new Creator<SpecificContactData>() {
        @Override
        public SpecificContactData createFromParcel(Parcel in) {
            return new SpecificContactData(in);
        }

        @Override
        public SpecificContactData[] newArray(int size) {
            return new SpecificContactData[size];
        }
    };

    public String getCname() {
        return cname;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Exposes con_id under a camel-case name while the field keeps its underscore form.
     */
    public String getConId() {
        return con_id;
    }

    public String getUsrImg() {
        return usr_img;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setConId(String con_id) {
        this.con_id = con_id;
    }

    public void setUsrImg(String usr_img) {
        this.usr_img = usr_img;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cname);
        dest.writeString(subtitle);
        dest.writeString(con_id);
        dest.writeString(usr_img);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
