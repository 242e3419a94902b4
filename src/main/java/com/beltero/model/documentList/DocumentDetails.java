package com.beltero.model.documentList;

/**
 * One document of the list: its id, name, date, file URL and bookmark flag ("Y" or "N").
 */
public class DocumentDetails {
    private String doc_id;
    private String doc_nam;
    private String doc_dat;
    private String doc_url;
    private String bk_mark;

    public String getDoc_id() {
        return doc_id;
    }

    public String getDoc_nam() {
        return doc_nam;
    }

    public String getDoc_dat() {
        return doc_dat;
    }

    public String getDoc_url() {
        return doc_url;
    }

    public String getBk_mark() {
        return bk_mark;
    }

    public void setBk_mark(String bk_mark) {
        this.bk_mark = bk_mark;
    }
}
