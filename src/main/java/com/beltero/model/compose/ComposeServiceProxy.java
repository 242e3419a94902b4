/*
 * doPost starts a new RestHelper that posts the request to the base URL and makes this proxy its
 * listener. RestHelper calls failureResponse or successResponse on the main thread, and both
 * forward to the LoginResponseListener. ModifyServiceProxy reuses doPost, and the multipart
 * subclass reports through the same two callbacks.
 */
package com.beltero.model.compose;

import android.content.Context;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.BaseResponse;
import com.beltero.model.RestHelper;

/**
 * Posts a new noticeboard post (postNoticeBoard) and reports back through a
 * LoginResponseListener.
 */
public class ComposeServiceProxy implements ServiceResponseListener {
    private LoginResponseListener mListener;

    public ComposeServiceProxy(Context context, LoginResponseListener msgListener) {
        mListener = msgListener;
    }

    public void doPost(ComposeRequest composeRequest) {
        // A RestHelper runs only once, so each post builds a new one.
        new RestHelper("", "POST", BaseResponse.class, this, composeRequest).execute();
    }

    @Override
    public void failureResponse(String errorMsg) {
        if (mListener != null) {
            mListener.loginResponseFailure(errorMsg);
        }
    }

    @Override
    public void successResponse(Object successResp) {
        // The cast holds because RestHelper parses into BaseResponse; an empty answer arrives as
        // null.
        if (mListener != null) {
            mListener.loginResponseSuccess((BaseResponse) successResp);
        }
    }
}
