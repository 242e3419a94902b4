package com.beltero.model.assignmentstudentlist;

import com.beltero.model.BaseRequest;

/**
 * Body of getAssignmentStudentList: statflag is "C", "N", "L" or "" for every status, ser_key a
 * name to search for.
 */
public class AssignStudentListRequest extends BaseRequest {

    private String seq_code;
    private String ser_key;
    private String assignment_id;
    private String statflag;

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
