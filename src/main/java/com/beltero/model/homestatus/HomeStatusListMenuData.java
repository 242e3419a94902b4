package com.beltero.model.homestatus;

/**
 * One extra value of a drawer menu entry.
 */
public class HomeStatusListMenuData {
    private String data_value;

    public String getData_value() {
        return data_value;
    }
}
