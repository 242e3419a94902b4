/*
 * Receives the outcome of getStudentList on the main thread.
 */
package com.beltero.model.assignmentstudentlist;

public interface StudentListResponseListener {
    void responseSuccess(StudentListResponse response);

    void responseFailure(String message);
}
