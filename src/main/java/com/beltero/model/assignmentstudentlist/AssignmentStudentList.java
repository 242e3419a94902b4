package com.beltero.model.assignmentstudentlist;

/**
 * One student of an assignment: the status flag ("C", "N", "L") with its label, and the marks and
 * feedback the teacher gave.
 */
public class AssignmentStudentList {

    private String stu_id;
    private String stu_name;
    private String status;
    private String status_lbl;
    private String marks;
    private String feedback;

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_lbl() {
        return status_lbl;
    }

    public String getMarks() {
        return marks;
    }

    public String getFeedback() {
        return feedback;
    }
}
