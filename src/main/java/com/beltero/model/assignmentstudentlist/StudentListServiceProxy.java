/*
 * getStudentList starts a new RestHelper with this proxy as its listener. RestHelper calls
 * failureResponse or successResponse on the main thread, and each passes the outcome on to the
 * listener given to the constructor.
 */
package com.beltero.model.assignmentstudentlist;

import android.content.Context;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.RestHelper;

/**
 * Sends getAssignmentStudentList and passes the outcome on to the listener given to the
 * constructor.
 */
public class StudentListServiceProxy implements ServiceResponseListener {
    private StudentListResponseListener mListener;

    public StudentListServiceProxy(Context context, StudentListResponseListener listener) {
        mListener = listener;
    }

    public void getStudentList(AssignStudentListRequest request) {
        // A RestHelper runs only once, so each page request builds a new one.
        new RestHelper("", "POST", StudentListResponse.class, this, request).execute();
    }

    @Override
    public void failureResponse(String errorMsg) {
        if (mListener != null) {
            mListener.responseFailure(errorMsg);
        }
    }

    @Override
    public void successResponse(Object body) {
        if (mListener != null) {
            // An empty answer arrives as null and is passed on unchanged.
            mListener.responseSuccess((StudentListResponse) body);
        }
    }
}
