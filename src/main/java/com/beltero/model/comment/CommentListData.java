/*
 * Holds one entry of a comment list as strings, with a getter and setter for each field, and is
 * the element type of CommentResponseData.com_list. Equality is keyed on com_id only.
 */
package com.beltero.model.comment;

public class CommentListData {

    private String usr_nam;
    private String usr_img;
    private String com_time;
    private String com_cont;
    private String com_id;
    private String edi_del_acc;

    public String getUsr_nam() {
        return usr_nam;
    }

    public void setUsr_nam(String usr_nam) {
        this.usr_nam = usr_nam;
    }

    public String getUsr_img() {
        return usr_img;
    }

    public void setUsr_img(String usr_img) {
        this.usr_img = usr_img;
    }

    public String getCom_time() {
        return com_time;
    }

    public void setCom_time(String com_time) {
        this.com_time = com_time;
    }

    public String getCom_cont() {
        return com_cont;
    }

    public void setCom_cont(String com_cont) {
        this.com_cont = com_cont;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getEdi_del_acc() {
        return edi_del_acc;
    }

    public void setEdi_del_acc(String edi_del_acc) {
        this.edi_del_acc = edi_del_acc;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares com_id ignoring case, so "A1" equals "a1". Two null ids are equal, a null id
        // never equals a non-null one, and a null or non-CommentListData argument gives false.
        if (obj instanceof CommentListData) {
            String commentId = ((CommentListData) obj).getCom_id();
            return commentId == null ? com_id == null : commentId.equalsIgnoreCase(com_id);
        }
        return false;
    }
}
