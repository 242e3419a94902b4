package com.beltero.model.Assign;

import com.beltero.model.BaseRequest;

/**
 * Body of getAssignments (seq_code), postAssignments (assign_id, title, description) and
 * removeAssignment (assign_id). Fields left null are not sent.
 */
public class AssignmentRequest extends BaseRequest {

    private String seq_code;
    private String assign_id;
    private String title;
    private String description;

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
