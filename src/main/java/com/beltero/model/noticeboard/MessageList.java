/*
 * Holds one post with its attachments and recipients, and passes them between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must keep the same order: ten strings,
 * then the MediaContent list, then the TargetUsers list. The setters for image, like count,
 * comment count and like state change only this object; nothing here sends them to the server.
 */
package com.beltero.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One noticeboard post. like_cnt and com_cnt are counts sent as strings; lik_stat is
 * ApiConstants.MSG_LIKE_YES when the user likes the post, and edi_acc is "Y" when the user may
 * edit it (the user's own post).
 */
public class MessageList implements Parcelable {

    String msg_id;
    String msg_typ;
    String msg_text;
    String usr_nam;
    String usr_img;
    String msg_time;
    String like_cnt;
    String com_cnt;
    String lik_stat;
    String edi_acc;
    ArrayList<MediaContent> media_cont;
    ArrayList<TargetUsers> tar_users;

    /**
     * Lets an instance be built without a Parcel and filled through the setters.
     */
    public MessageList() {
        // Starting with empty lists means a post built here returns empty lists, not null, from
        // getMediaCont and getTar_users.
        media_cont = new ArrayList<>();
        tar_users = new ArrayList<>();
    }

    /**
     * Read order is the field order above, the same as writeToParcel.
     */
    protected MessageList(Parcel in) {
        msg_id = in.readString();
        msg_typ = in.readString();
        msg_text = in.readString();
        usr_nam = in.readString();
        usr_img = in.readString();
        msg_time = in.readString();
        like_cnt = in.readString();
        com_cnt = in.readString();
        lik_stat = in.readString();
        edi_acc = in.readString();
        // createTypedArrayList rebuilds each element through that type's CREATOR. A list written
        // as null comes back null, while an empty list comes back empty.
        media_cont = in.createTypedArrayList(MediaContent.CREATOR);
        tar_users = in.createTypedArrayList(TargetUsers.CREATOR);
    }

    /**
     * Android finds this public static field by the name CREATOR and uses it to rebuild posts, and
     * arrays of posts, from a Parcel.
     */
    public static final Creator<MessageList> CREATOR = new Creator<MessageList>() {
        @Override
        public MessageList createFromParcel(Parcel in) {
            return new MessageList(in);
        }

        @Override
        public MessageList[] newArray(int size) {
            return new MessageList[size];
        }
    };

    public String getMsgId() {
        return msg_id;
    }

    public String getMsgTyp() {
        return msg_typ;
    }

    public String getMsgText() {
        return msg_text;
    }

    public String getUsrNam() {
        return usr_nam;
    }

    public String getUsrImg() {
        return usr_img;
    }

    public void setUsrImg(String usr_img) {
        this.usr_img = usr_img;
    }

    public String getMsgTime() {
        return msg_time;
    }

    public String getLikeCnt() {
        return like_cnt;
    }

    /**
     * The count is kept as text, so a caller that changes it must format the number itself; for
     * example, 4 is stored as "4".
     */
    public void setLikeCnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public String getComCnt() {
        return com_cnt;
    }

    public void setComCnt(String com_cnt) {
        this.com_cnt = com_cnt;
    }

    public String getLikStat() {
        return lik_stat;
    }

    public void setLikStat(String lik_stat) {
        this.lik_stat = lik_stat;
    }

    public String getEdiAcc() {
        return edi_acc;
    }

    public ArrayList<MediaContent> getMediaCont() {
        return media_cont;
    }

    public ArrayList<TargetUsers> getTar_users() {
        return tar_users;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg_id);
        dest.writeString(msg_typ);
        dest.writeString(msg_text);
        dest.writeString(usr_nam);
        dest.writeString(usr_img);
        dest.writeString(msg_time);
        dest.writeString(like_cnt);
        dest.writeString(com_cnt);
        dest.writeString(lik_stat);
        dest.writeString(edi_acc);
        // writeTypedList writes each element through its own writeToParcel, which is why
        // MediaContent and TargetUsers are Parcelable too.
        dest.writeTypedList(media_cont);
        dest.writeTypedList(tar_users);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
