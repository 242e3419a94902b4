package com.beltero.model.assignmentstatus;

/**
 * One status tile: the number of students (val) and the status name (lbl).
 */
public class AssignmentStatustList {

    private String val;
    private String lbl;

    public String getVal() {
        return val;
    }

    public String getLbl() {
        return lbl;
    }
}
