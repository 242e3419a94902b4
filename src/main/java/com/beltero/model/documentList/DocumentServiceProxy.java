/*
 * Each getDocumentList call builds a new RestHelper that posts the request and parses the answer
 * as DocumentListResponse. Because the proxy passes itself as the ServiceResponseListener, the
 * outcome comes back through failureResponse or successResponse, which forward it to the listener.
 */
package com.beltero.model.documentList;

import android.content.Context;

import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.RestHelper;

/**
 * Sends document list requests and forwards each outcome to the listener passed to the
 * constructor.
 */
public class DocumentServiceProxy implements ServiceResponseListener {
    private DocumentResponseListener mListener;

    public DocumentServiceProxy(Context context, DocumentResponseListener listener) {
        mListener = listener;
    }

    public void getDocumentList(GetDocumentListRequest request) {
        new RestHelper("", "POST", DocumentListResponse.class, this, request).execute();
    }

    @Override
    public void failureResponse(String errorMsg) {
        if (mListener != null) {
            mListener.documentResponseFailure(errorMsg);
        }
    }

    @Override
    public void successResponse(Object successResp) {
        if (mListener != null) {
            // The cast matches the DocumentListResponse.class given to RestHelper in
            // getDocumentList, and with a null listener the result is dropped.
            mListener.documentResponseSuccess((DocumentListResponse) successResp);
        }
    }
}
