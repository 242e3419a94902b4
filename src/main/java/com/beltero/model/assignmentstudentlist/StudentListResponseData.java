package com.beltero.model.assignmentstudentlist;

import java.util.List;

public class StudentListResponseData {

    private List<AssignmentStudentList> assignment_list;

    public List<AssignmentStudentList> getAssignmentList() {
        return assignment_list;
    }
}
