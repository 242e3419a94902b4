/*
 * Posts a PostCommentRequest through RestHelper and reports to a PostCommentResponseListener,
 * expecting a BaseResponse. Each call to postComment replaces mRestHelper, and finish stops that
 * latest request if it has not FINISHED.
 */
package com.beltero.model.comment;

import android.content.Context;
import android.os.AsyncTask;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.BaseResponse;
import com.beltero.model.RestHelper;

public class PostCommentServiceProxy implements ServiceResponseListener {
    private RestHelper mRestHelper;
    PostCommentResponseListener mListener;

    public PostCommentServiceProxy(Context context, PostCommentResponseListener msgListener) {
        mListener = msgListener;
    }

    public void postComment(PostCommentRequest postCommentRequest) {
        mRestHelper = new RestHelper("", "POST", BaseResponse.class, this, postCommentRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String errorMsg) {
        if (mListener != null) {
            mListener.postCommentResponseFailure(errorMsg);
        }
    }

    public void successResponse(Object successResp) {
        if (mListener != null) {
            // The reply reaches the listener uncast, as an Object, and a null reply is passed on
            // as null.
            mListener.postCommentResponseSuccess(successResp);
        }
    }

    /**
     * Does nothing before the first postComment call, while mRestHelper is still null, or once the
     * request has finished.
     */
    public void finish() {
        if (mRestHelper != null) {
            if (mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
                mRestHelper.cancel(true);
            }
        }
    }
}
