/*
 * Carries one parsed response; the period description and free teachers sit inside res_data.
 */
package com.beltero.model.timetable;

/**
 * The loadSubTeacher response.
 */
public class TTSubLoadTeachersData {
    private TTSubLoadTeachersDataBean res_data;

    public TTSubLoadTeachersDataBean getRes_data() {
        return res_data;
    }
}
