package com.beltero.model.Assign;

/**
 * Body of getAssignments (seq_code), postAssignments (assign_id, title, description) and
 * removeAssignment (assign_id). Fields left null are not sent.
 */
public class AssignmentRequest {

    private String api_name;
    private String app_key;
    private String inst_key;
    private String sch_id;
    private String seq_code;
    private String assign_id;
    private String title;
    private String description;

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

    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
