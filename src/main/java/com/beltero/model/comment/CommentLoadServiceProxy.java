/*
 * Loads a comment list by POSTing a CommentLoadRequest through RestHelper and passes the result to
 * a CommentLoadResponseListener. Each call to loadCommentList replaces the stored helper, with
 * this proxy as its ServiceResponseListener. As a result, finish can stop only the most recent
 * request.
 */
package com.beltero.model.comment;

import android.content.Context;
import android.os.AsyncTask;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.RestHelper;

public class CommentLoadServiceProxy implements ServiceResponseListener {
    private RestHelper mRestHelper;
    private CommentLoadResponseListener mListener;

    public CommentLoadServiceProxy(Context context, CommentLoadResponseListener msgListener) {
        mListener = msgListener;
    }

    public void loadCommentList(CommentLoadRequest commentLoadRequest) {
        mRestHelper = new RestHelper("", "POST", CommentLoadResponse.class, this, commentLoadRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String errorMsg) {
        if (mListener != null) {
            mListener.commentLoadResponseFailure(errorMsg);
        }
    }

    public void successResponse(Object successResp) {
        if (mListener != null) {
            // A null reply reaches the listener as a null CommentLoadResponse, because casting
            // null succeeds.
            mListener.commentLoadResponseSuccess((CommentLoadResponse) successResp);
        }
    }

    /**
     * Stops an unfinished request and leaves one whose status is FINISHED alone. Before the first
     * loadCommentList call, mRestHelper is null and nothing happens.
     */
    public void finish() {
        if (mRestHelper != null) {
            if (mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
                mRestHelper.cancel(true);
            }
        }
    }
}
