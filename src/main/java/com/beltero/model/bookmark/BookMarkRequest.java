/*
 * Mutable request body for the bookmark call, which BookMarkServiceProxy.bookmark hands to
 * RestHelper as the payload of a POST. Every field is a string with a plain getter and setter, and
 * nothing is checked or defaulted here. Callers must therefore fill in what the server needs
 * before calling bookmark.
 */
package com.beltero.model.bookmark;

public class BookMarkRequest {
    private String api_name;
    private String inst_key;
    private String app_key;
    private String seq_id;
    private String doc_id;
    private String sch_id;

    public String getApi_name() {
        return api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public String getInst_key() {
        return inst_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(String seq_id) {
        this.seq_id = seq_id;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }
}
