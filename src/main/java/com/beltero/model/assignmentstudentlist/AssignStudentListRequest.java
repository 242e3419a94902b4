package com.beltero.model.assignmentstudentlist;

/**
 * Body of getAssignmentStudentList: statflag is "C", "N", "L" or "" for every status, ser_key a
 * name to search for.
 */
public class AssignStudentListRequest {

    private String api_name;
    private String app_key;
    private String inst_key;
    private String sch_id;
    private String seq_code;
    private String ser_key;
    private String assignment_id;
    private String statflag;

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }

    public void setStatflag(String statflag) {
        this.statflag = statflag;
    }
}
