package com.beltero.model.assignmentstatus;

import com.beltero.model.BaseRequest;

/**
 * Body of getAssignmentStats, which AssignmentStatuServiceProxy.getStatusList hands to RestHelper.
 */
public class AssignmentStatusRequest extends BaseRequest {

    private String assignment_id;

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }
}
