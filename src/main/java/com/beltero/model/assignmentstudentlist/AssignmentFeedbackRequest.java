/*
 * Adds one student's assessment to the shared keys; Gson sends marks as text, as it is stored, and
 * leaves out any field still null.
 */
package com.beltero.model.assignmentstudentlist;

import com.beltero.model.BaseRequest;

/**
 * Body of updateAssignmentFeedback: one student's marks and feedback for an assignment.
 */
public class AssignmentFeedbackRequest extends BaseRequest {

    private String assignment_id;
    private String stu_id;
    private String marks;
    private String feedback;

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
