package com.beltero.model.comment;

/**
 * The adata part of a CommentModifyRequest: which comment of which post changes, and how.
 * mod_typ is "E" to replace the text with com_cont, "D" to delete the comment.
 */
public class CommentModifyData {
    private String msg_id;
    private String com_id;
    private String com_cont;
    private String mod_typ;

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public void setCom_cont(String com_cont) {
        this.com_cont = com_cont;
    }

    public void setMod_typ(String mod_typ) {
        this.mod_typ = mod_typ;
    }
}
