package com.beltero.model.timetable;

/**
 * The school's default address(es) for the substitution report.
 */
public class TTLoadSubEmailDataBean {
    private String emails;

    public String getEmails() {
        return emails;
    }
}
