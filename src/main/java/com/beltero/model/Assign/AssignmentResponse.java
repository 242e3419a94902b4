package com.beltero.model.Assign;

import java.util.ArrayList;

/**
 * Answer of getAssignments: one page of assignments and seq_code, the cursor of the next page.
 */
public class AssignmentResponse {

    private String res_stat;
    private AssignmentData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public AssignmentData getRes_data() {
        return res_data;
    }

    public static class AssignmentData {
        private ArrayList<AssignmentList> assignment_list;
        private String seq_code;

        public ArrayList<AssignmentList> getAssignment_list() {
            return assignment_list;
        }

        public String getSeq_code() {
            return seq_code;
        }
    }
}
