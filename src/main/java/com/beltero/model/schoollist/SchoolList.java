package com.beltero.model.schoollist;

/**
 * Response of getSchoolList_v1: the schools of this installation's teacher.
 */
public class SchoolList {
    private SchoolListResData res_data;

    public SchoolListResData getRes_data() {
        return res_data;
    }
}
