/*
 * saveloadFilter posts a SaveFilterRequest through a new RestHelper that parses into
 * SaveFilterResponse. As RestHelper's listener, the proxy receives the outcome and forwards it to
 * the SaveFilterResponseListener, if one was given.
 */
package com.beltero.model.savefilter;

import android.content.Context;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.RestHelper;

/**
 * Saves the lounge filter and passes the result to the listener.
 */
public class SaveFilterServiceProxy implements ServiceResponseListener {
    private SaveFilterResponseListener mListener;

    public SaveFilterServiceProxy(Context context, SaveFilterResponseListener listener) {
        mListener = listener;
    }

    public void saveloadFilter(SaveFilterRequest saveFilterRequest) {
        new RestHelper("", "POST", SaveFilterResponse.class, this, saveFilterRequest).execute();
    }

    @Override
    public void failureResponse(String failureResponse) {
        if (mListener != null) {
            mListener.onSaveFilterResponseFailure(failureResponse);
        }
    }

    @Override
    public void successResponse(Object body) {
        // The success carries a SaveFilterResponse that has no fields, so only the call itself
        // tells the listener the save succeeded.
        if (mListener != null) {
            mListener.onSaveFilterResponseSuccess((SaveFilterResponse) body);
        }
    }
}
