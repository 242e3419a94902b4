/*
 * Sends a CommentModifyRequest as a POST through RestHelper and reports the outcome through a
 * LoginResponseListener's success and failure callbacks. Each call to doModify creates a fresh
 * helper with this proxy as its ServiceResponseListener, and the reply is expected as a
 * BaseResponse.
 */
package com.beltero.model.comment;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.BaseResponse;
import com.beltero.model.RestHelper;
import com.beltero.model.compose.LoginResponseListener;

public class CommentModifyServiceProxy implements ServiceResponseListener {
    private RestHelper mRestHelper;
    private LoginResponseListener mListener;

    public CommentModifyServiceProxy(LoginResponseListener msgListener) {
        mListener = msgListener;
    }

    @Override
    public void failureResponse(String errorMsg) {
        if (mListener != null) {
            mListener.loginResponseFailure(errorMsg);
        }
    }

    public void successResponse(Object successResp) {
        if (mListener != null) {
            // The reply is cast to BaseResponse; a null reply passes through as null.
            mListener.loginResponseSuccess((BaseResponse) successResp);
        }
    }

    public void doModify(CommentModifyRequest commentModifyRequest) {
        mRestHelper = new RestHelper("", "POST", BaseResponse.class, this, commentModifyRequest);
        mRestHelper.execute();
    }
}
