/*
 * getStatusList starts a new RestHelper with this proxy as its listener. RestHelper then calls
 * failureResponse or successResponse on the main thread, and each forwards to the listener given
 * to the constructor.
 */
package com.beltero.model.assignmentstatus;

import android.content.Context;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.RestHelper;

/**
 * Sends getAssignmentStats and passes the outcome on to the listener given to the constructor.
 */
public class AssignmentStatuServiceProxy implements ServiceResponseListener {
    private AssignmentStatusListResponseListener mListener;

    public AssignmentStatuServiceProxy(Context context, AssignmentStatusListResponseListener listener) {
        mListener = listener;
    }

    /**
     * A RestHelper runs only once, so every call builds a new one; the empty url sends the request
     * to the base URL itself.
     */
    public void getStatusList(AssignmentStatusRequest request) {
        new RestHelper("", "POST", AssignmentStatusResponse.class, this, request).execute();
    }

    @Override
    public void failureResponse(String errorMsg) {
        if (mListener != null) {
            mListener.failureResponse(errorMsg);
        }
    }

    @Override
    public void successResponse(Object body) {
        // An empty answer arrives here as null, and the cast passes it on as null.
        if (mListener != null) {
            mListener.successResponse((AssignmentStatusResponse) body);
        }
    }
}
