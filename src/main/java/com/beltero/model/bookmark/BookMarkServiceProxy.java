/*
 * Sends a bookmark request as a POST through RestHelper and reports the outcome to a
 * BookMarkResponseListener. Each call to bookmark builds a new helper and passes this proxy as its
 * ServiceResponseListener, so the outcome comes back through successResponse or failureResponse.
 * The helper is told to expect a BookMarkResponse.
 */
package com.beltero.model.bookmark;

import android.content.Context;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.RestHelper;

public class BookMarkServiceProxy implements ServiceResponseListener {
    private RestHelper mRestHelper;
    private BookMarkResponseListener mListener;

    public BookMarkServiceProxy(Context context, BookMarkResponseListener msgListener) {
        mListener = msgListener;
    }

    public void bookmark(BookMarkRequest bookMarkRequest) {
        mRestHelper = new RestHelper("", "POST", BookMarkResponse.class, this, bookMarkRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String errorMsg) {
        // With a null listener, both callbacks do nothing.
        if (mListener != null) {
            mListener.bookmarkResponseFailure(errorMsg);
        }
    }

    public void successResponse(Object successResp) {
        if (mListener != null) {
            // A null reply is reported as a failure with the message "No response data" instead of
            // as a success.
            if (successResp != null) {
                mListener.bookmarkResponseSuccess((BookMarkResponse) successResp);
            } else {
                mListener.bookmarkResponseFailure("No response data");
            }
        }
    }
}
