/*
 * Request body for the comment-modify POST. It nests a BaseRequest under aconfig and the
 * CommentModifyData payload under adata, instead of using flat string fields.
 */
package com.beltero.model.comment;

import com.beltero.model.BaseRequest;

public class CommentModifyRequest {
    private BaseRequest aconfig;
    private CommentModifyData adata;

    public BaseRequest getAconfig() {
        return aconfig;
    }

    public void setAconfig(BaseRequest aconfig) {
        this.aconfig = aconfig;
    }

    public CommentModifyData getAdata() {
        return adata;
    }

    public void setAdata(CommentModifyData adata) {
        this.adata = adata;
    }
}
