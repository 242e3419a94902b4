package com.beltero.model.assignmentstudentlist;

/**
 * Body of updateAssignmentFeedback: one student's marks and feedback for an assignment.
 */
public class AssignmentFeedbackRequest {

    private String api_name;
    private String app_key;
    private String inst_key;
    private String sch_id;
    private String assignment_id;
    private String stu_id;
    private String marks;
    private String feedback;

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

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
