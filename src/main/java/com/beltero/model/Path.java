/*
 * Carries one attachment between screens as a Parcelable. The parcel constructor and writeToParcel
 * handle the original URL, then the thumbnail, then the type, so the two must be changed together.
 */
package com.beltero.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attachment of a post: a local file path or a server URL, its thumbnail and its file type
 * (1 audio, 2 video, 3 image, 4 rejected, 5 PDF, 6 link, 7 YouTube). Two paths are equal when
 * their original URLs are.
 */
public class Path implements Parcelable {

    private String mOriginalUrl;
    private String mThumbnailUrl;
    private int fileType;

    /**
     * Gson and the attachment pickers use this empty constructor and fill the fields through the
     * setters.
     */
    public Path() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; reading in any other order would
     * swap or garble the fields.
     */
    protected Path(Parcel in) {
        mOriginalUrl = in.readString();
        mThumbnailUrl = in.readString();
        fileType = in.readInt();
    }

    public static final Creator<Path> CREATOR = new Creator<Path>() {
        @Override
        public Path createFromParcel(Parcel in) {
            return new Path(in);
        }

        @Override
        public Path[] newArray(int size) {
            return new Path[size];
        }
    };

    public String getmOriginalUrl() {
        return mOriginalUrl;
    }

    public void setmOriginalUrl(String mOriginalUrl) {
        this.mOriginalUrl = mOriginalUrl;
    }

    public String getmThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setmThumbnailUrl(String mThumbnailUrl) {
        this.mThumbnailUrl = mThumbnailUrl;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Only the original URL counts; the thumbnail and file type are ignored. String.valueOf turns
     * a null URL into "null", so two paths without a URL are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Path && String.valueOf(mOriginalUrl).equals(String.valueOf(((Path) o).mOriginalUrl));
    }

    /**
     * Uses the same String.valueOf of the URL as equals, so equal paths share a hash and a hash
     * set keeps one entry per URL.
     */
    @Override
    public int hashCode() {
        return String.valueOf(mOriginalUrl).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOriginalUrl);
        dest.writeString(mThumbnailUrl);
        dest.writeInt(fileType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
