/*
 * Success carries the parsed CommentLoadResponse; failure carries the error text.
 */
package com.beltero.model.comment;

/**
 * Result of CommentLoadServiceProxy.loadCommentList.
 */
public interface CommentLoadResponseListener {
    void commentLoadResponseSuccess(CommentLoadResponse response);

    void commentLoadResponseFailure(String errorMsg);
}
