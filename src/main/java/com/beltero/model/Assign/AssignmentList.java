/*
 * Holds one assignment as plain strings: dates, times and max_marks stay as the text received, and
 * nothing here parses or checks them. Most fields are private with only a getter, and the class
 * has no constructor beyond the default, so only reflection, such as a JSON deserializer, can fill
 * them. Any field that is never filled reads as null.
 */
package com.beltero.model.Assign;

/**
 * One assignment of the getAssignments list. show_edit and show_delete ("Y"/"N") say whether the
 * teacher may change or remove it; enter_marks says whether marks are entered for its students.
 */
public class AssignmentList {

    private String assign_id;
    private String title;
    private String description;
    private String subject;
    private String assignment_date;
    private String start_time;
    private String due_date;
    private String end_time;
    private String staff;
    private String code;
    private String circle_clr;
    private String max_marks;
    private String url;
    private String extension;
    private String enter_marks;
    private String show_edit;
    private String show_delete;
    private String delet;
    private String edit;

    public String getAssignId() {
        return assign_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Date and time come as separate strings; putting them together into one moment is left to the
     * caller.
     */
    public String getAssignmentDate() {
        return assignment_date;
    }

    public String getStartTime() {
        return start_time;
    }

    public String getDueDate() {
        return due_date;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getStaff() {
        return staff;
    }

    public String getCode() {
        return code;
    }

    public String getCircleClr() {
        return circle_clr;
    }

    /**
     * Returned as text; a caller needing a number must parse it and handle null or a non-numeric
     * value.
     */
    public String getMax_marks() {
        return max_marks;
    }

    public String getUrl() {
        return url;
    }

    public String getExtension() {
        return extension;
    }

    public String getEnter_marks() {
        return enter_marks;
    }

    public String getShowEdit() {
        return show_edit;
    }

    public String getShowDelete() {
        return show_delete;
    }

    public void setDelet(String delet) {
        this.delet = delet;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }
}
