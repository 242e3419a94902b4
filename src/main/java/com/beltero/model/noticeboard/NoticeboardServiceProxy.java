/*
 * getNoticeboard posts a NoticeboardRequest through a new RestHelper that parses into
 * NoticeboardResponse, so the same call serves a list page or a single post depending on the
 * request's keys. The outcome returns to this proxy as RestHelper's listener and goes on to the
 * NoticeboardResponseListener.
 */
package com.beltero.model.noticeboard;

import android.content.Context;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.RestHelper;

/**
 * Loads noticeboard posts (a page of the list, or one post) and passes them to the listener.
 */
public class NoticeboardServiceProxy implements ServiceResponseListener {
    private NoticeboardResponseListener mListener;

    public NoticeboardServiceProxy(Context context, NoticeboardResponseListener msgListener) {
        mListener = msgListener;
    }

    public void getNoticeboard(NoticeboardRequest noticeboardRequest) {
        new RestHelper("", "POST", NoticeboardResponse.class, this, noticeboardRequest).execute();
    }

    @Override
    public void failureResponse(String errorMsg) {
        // The failure is dropped when no listener was given.
        if (mListener != null) {
            mListener.noticeboardResponseFailure(errorMsg);
        }
    }

    @Override
    public void successResponse(Object successResp) {
        if (mListener != null) {
            mListener.noticeboardResponseSuccess((NoticeboardResponse) successResp);
        }
    }
}
