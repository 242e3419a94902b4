/*
 * One page of students; seq_code is sent back in AssignStudentListRequest to get the page after
 * this one.
 */
package com.beltero.model.assignmentstudentlist;

import java.util.List;

public class StudentListResponseData {

    private List<AssignmentStudentList> assignment_list;
    private String seq_code;

    public List<AssignmentStudentList> getAssignmentList() {
        return assignment_list;
    }

    public String getSeqCode() {
        return seq_code;
    }
}
