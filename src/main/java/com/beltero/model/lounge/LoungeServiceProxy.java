/*
 * getLounge sends one LoungeRequest through a new RestHelper, naming LoungeResponse as the type to
 * parse. Each outcome comes back to this proxy through the ServiceResponseListener methods and
 * goes on to the LoungeResponseListener given to the constructor.
 */
package com.beltero.model.lounge;

import android.content.Context;

import com.beltero.interfaces.LoungeResponseListener;
import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.RestHelper;

/**
 * Loads one page of the lounge and passes the result to the listener.
 */
public class LoungeServiceProxy implements ServiceResponseListener {
    private LoungeResponseListener mListener;

    public LoungeServiceProxy(Context context, LoungeResponseListener listener) {
        mListener = listener;
    }

    public void getLounge(LoungeRequest loungeRequest) {
        new RestHelper("", "POST", LoungeResponse.class, this, loungeRequest).execute();
    }

    @Override
    public void failureResponse(String failureResponse) {
        if (mListener != null) {
            mListener.loungeResponseFailure(failureResponse);
        }
    }

    @Override
    public void successResponse(Object body) {
        if (mListener != null) {
            // The cast matches the LoungeResponse.class that getLounge gives to RestHelper.
            mListener.loungeResponseSuccess((LoungeResponse) body);
        }
    }
}
