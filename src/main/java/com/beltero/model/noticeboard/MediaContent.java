/*
 * Carries one attachment's three strings and lets it travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor both use the order m_id, m_url, m_img, and
 * the getters are the only public read access.
 */
package com.beltero.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attachment of a noticeboard post: m_id identifies it to the server, m_url is the file and
 * m_img its thumbnail.
 */
public class MediaContent implements Parcelable {

    String m_id;
    String m_url;
    String m_img;

    /**
     * Reads the fields in the order writeToParcel wrote them; swapping two reads would put one
     * string into the other's field.
     */
    protected MediaContent(Parcel in) {
        m_id = in.readString();
        m_url = in.readString();
        m_img = in.readString();
    }

    public static final Creator<MediaContent> CREATOR = new Creator<MediaContent>() {
        @Override
        public MediaContent createFromParcel(Parcel in) {
            return new MediaContent(in);
        }

        @Override
        public MediaContent[] newArray(int size) {
            return new MediaContent[size];
        }
    };

    public String getMId() {
        return m_id;
    }

    public String getMUrl() {
        return m_url;
    }

    public String getMImg() {
        return m_img;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m_id);
        dest.writeString(m_url);
        dest.writeString(m_img);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
