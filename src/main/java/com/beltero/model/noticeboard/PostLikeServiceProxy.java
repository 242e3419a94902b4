/*
 * postLike sends a NoticeboardRequest through a new RestHelper and parses the answer as
 * BaseResponse. The outcome comes back to this proxy and is reported through the
 * LoginResponseListener methods, so whoever receives a like result implements loginResponseSuccess
 * and loginResponseFailure.
 */
package com.beltero.model.noticeboard;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.BaseResponse;
import com.beltero.model.RestHelper;
import com.beltero.model.compose.LoginResponseListener;

/**
 * Likes a post, or takes the like back when the user already likes it.
 */
public class PostLikeServiceProxy implements ServiceResponseListener {
    private LoginResponseListener mListener;

    /**
     * Unlike the other proxies, it takes no Context.
     */
    public PostLikeServiceProxy(LoginResponseListener msgListener) {
        mListener = msgListener;
    }

    public void postLike(NoticeboardRequest likeRequest) {
        new RestHelper("", "POST", BaseResponse.class, this, likeRequest).execute();
    }

    @Override
    public void failureResponse(String errorMsg) {
        if (mListener != null) {
            mListener.loginResponseFailure(errorMsg);
        }
    }

    @Override
    public void successResponse(Object successResp) {
        if (mListener != null) {
            mListener.loginResponseSuccess((BaseResponse) successResp);
        }
    }
}
