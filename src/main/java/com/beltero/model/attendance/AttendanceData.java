/*
 * Holds the attendance payload in res_data and exposes it only through a getter.
 */
package com.beltero.model.attendance;

public class AttendanceData {
    private AttendanceDataBean res_data;

    public AttendanceDataBean getRes_data() {
        return res_data;
    }
}
