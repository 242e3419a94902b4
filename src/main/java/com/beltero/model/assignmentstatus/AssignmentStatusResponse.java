package com.beltero.model.assignmentstatus;

import java.util.List;

/**
 * Answer of getAssignmentStats: the tiles in the order all, completed, not completed, late.
 */
public class AssignmentStatusResponse {

    private String res_stat;
    private List<AssignmentStatustList> res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public List<AssignmentStatustList> getRes_data() {
        return res_data;
    }
}
