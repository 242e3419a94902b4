/*
 * Carries one parsed response; its teacher and period lists sit inside res_data.
 */
package com.beltero.model.timetable;

/**
 * The loadTeachAttList response.
 */
public class TTLeaveTeacherData {
    private TTLeaveTeacherDataBean res_data;

    public TTLeaveTeacherDataBean getRes_data() {
        return res_data;
    }
}
