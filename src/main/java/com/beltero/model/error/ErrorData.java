package com.beltero.model.error;

/**
 * The res_data of an error answer.
 */
public class ErrorData {
    private String err_desc;

    public String getErr_desc() {
        return err_desc;
    }
}
