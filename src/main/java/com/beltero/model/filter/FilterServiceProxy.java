/*
 * loadFilter posts the filter request through a fresh RestHelper that parses into FilterResponse.
 * The proxy is RestHelper's listener, so the answer comes back through failureResponse or
 * successResponse and is passed on to the FilterResponseListener, unless that listener is null.
 */
package com.beltero.model.filter;

import android.content.Context;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.RestHelper;

/**
 * Loads the lounge's filter choices and passes the result to the listener.
 */
public class FilterServiceProxy implements ServiceResponseListener {
    private FilterResponseListener mListener;

    public FilterServiceProxy(Context context, FilterResponseListener listener) {
        mListener = listener;
    }

    public void loadFilter(FilterRequest filterRequest) {
        new RestHelper("", "POST", FilterResponse.class, this, filterRequest).execute();
    }

    @Override
    public void failureResponse(String failureResponse) {
        // With no listener the failure message is dropped.
        if (mListener != null) {
            mListener.onFilterResponseFailure(failureResponse);
        }
    }

    @Override
    public void successResponse(Object body) {
        if (mListener != null) {
            mListener.onFilterResponseSuccess((FilterResponse) body);
        }
    }
}
