/*
 * Carries the seven String parameters of a contact list request;
 * ContactServiceProxy.getContactList hands an instance to RestHelper together with the POST
 * method. The class only stores values: it has no constructor arguments and no checks, so any
 * field left unset is still null when the instance reaches RestHelper.
 */
package com.beltero.model.mcontact;

public class ContactRequest {

    /**
     * Set by the caller for each request; the class gives it no default.
     */
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String acc_year;
    private String sec_id;
    private String class_id;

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

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public String getAcc_year() {
        return acc_year;
    }

    public void setAcc_year(String acc_year) {
        this.acc_year = acc_year;
    }

    public String getSec_id() {
        return sec_id;
    }

    public void setSec_id(String sec_id) {
        this.sec_id = sec_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
}
