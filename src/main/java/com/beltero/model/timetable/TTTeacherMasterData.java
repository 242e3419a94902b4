package com.beltero.model.timetable;

/**
 * The getTTeacherMaster response: the teacher and day heading of the teacher-wise timetable.
 */
public class TTTeacherMasterData {
    private TTTeacherMasterDataBean res_data;

    public TTTeacherMasterDataBean getRes_data() {
        return res_data;
    }
}
