/*
 * Carries one parsed response; the report's default addresses sit inside res_data.
 */
package com.beltero.model.timetable;

/**
 * The loadSubEmail response.
 */
public class TTLoadSubEmailData {
    private TTLoadSubEmailDataBean res_data;

    public TTLoadSubEmailDataBean getRes_data() {
        return res_data;
    }
}
