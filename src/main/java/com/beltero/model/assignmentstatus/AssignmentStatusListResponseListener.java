/*
 * Receives the outcome of getStatusList on the main thread.
 */
package com.beltero.model.assignmentstatus;

public interface AssignmentStatusListResponseListener {
    void successResponse(AssignmentStatusResponse response);

    void failureResponse(String message);
}
