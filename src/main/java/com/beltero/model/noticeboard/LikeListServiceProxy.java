/*
 * loadLikeList posts a NoticeboardRequest through a new RestHelper that parses into
 * LikeListResponse. Because the proxy is RestHelper's listener, each outcome comes back here and
 * is forwarded to the LikeListResponseListener, if one was given.
 */
package com.beltero.model.noticeboard;

import android.content.Context;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.RestHelper;

/**
 * Loads who likes a post and passes the list to the listener.
 */
public class LikeListServiceProxy implements ServiceResponseListener {
    private LikeListResponseListener mListener;

    public LikeListServiceProxy(Context context, LikeListResponseListener msgListener) {
        mListener = msgListener;
    }

    /**
     * Every call starts its own request, so several may be outstanding at once and all of them
     * report to the same listener.
     */
    public void loadLikeList(NoticeboardRequest likeListRequest) {
        new RestHelper("", "POST", LikeListResponse.class, this, likeListRequest).execute();
    }

    @Override
    public void failureResponse(String errorMsg) {
        if (mListener != null) {
            mListener.likeListResponseFailure(errorMsg);
        }
    }

    @Override
    public void successResponse(Object successResp) {
        if (mListener != null) {
            mListener.likeListResponseSuccess((LikeListResponse) successResp);
        }
    }
}
