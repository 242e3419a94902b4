/*
 * Gson fills both fields; res_data holds one page of students and the cursor of the next.
 */
package com.beltero.model.assignmentstudentlist;

/**
 * Answer of getAssignmentStudentList.
 */
public class StudentListResponse {

    private String res_stat;
    private StudentListResponseData res_data;

    public String getResStat() {
        return res_stat;
    }

    public StudentListResponseData getResData() {
        return res_data;
    }
}
