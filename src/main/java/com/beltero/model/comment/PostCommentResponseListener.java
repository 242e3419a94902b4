package com.beltero.model.comment;

/**
 * Result of PostCommentServiceProxy.postComment; the success object is the parsed BaseResponse.
 */
public interface PostCommentResponseListener {
    void postCommentResponseSuccess(Object response);

    void postCommentResponseFailure(String errorMsg);
}
