package com.beltero.helpers;

import android.graphics.Bitmap;

import com.beltero.model.Path;
import com.beltero.model.compose.ContactData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The state that the noticeboard screens share while the app runs: the recipients and attachments of the
 * post being written, and the flags that tell the lists to reload.
 */
public class DataStorage {

    private static DataStorage instance;

    private ArrayList<ContactData> mContactCollection = new ArrayList<>();
    private ArrayList<Path> attachmentPathArrayList = new ArrayList<>();
    private HashMap<String, Bitmap> bitmapHasMap = new HashMap<>();
    private String gar_Video;
    private String group;
    private String seqCode;
    private boolean reloadNbFlag;
    private boolean reloadSpecificNb;

    public static synchronized DataStorage getInstance() {
        if (instance == null) {
            instance = new DataStorage();
        }
        return instance;
    }

    /** The chosen recipients of the post being written. */
    public ArrayList<ContactData> getmContactCollection() {
        return mContactCollection;
    }

    /** The same collection as {@link #getmContactCollection()}. */
    public ArrayList<ContactData> getContactCollection() {
        return mContactCollection;
    }

    public void setmContactCollection(ArrayList<ContactData> contactCollection) {
        mContactCollection = contactCollection == null ? new ArrayList<ContactData>() : contactCollection;
    }

    public ArrayList<Path> getAttachmentPathArrayList() {
        return attachmentPathArrayList;
    }

    /** Thumbnails of the attachments, by file path. */
    public HashMap<String, Bitmap> getBitmapHasMap() {
        return bitmapHasMap;
    }

    public void setGar_Video(String gar_Video) {
        this.gar_Video = gar_Video;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /** The sequence code of the noticeboard page to load next; "0" is the first page. */
    public String getSeqCode() {
        return seqCode;
    }

    public void setSeqCode(String seqCode) {
        this.seqCode = seqCode;
    }

    public boolean isReloadNbFlag() {
        return reloadNbFlag;
    }

    public void setReloadNbFlag(boolean reloadNbFlag) {
        this.reloadNbFlag = reloadNbFlag;
    }

    public boolean isReloadSpecificNb() {
        return reloadSpecificNb;
    }

    public void setReloadSpecificNb(boolean reloadSpecificNb) {
        this.reloadSpecificNb = reloadSpecificNb;
    }
}
