package com.beltero.interfaces;

/**
 * Receives the outcome of a {@link com.beltero.model.RestHelper} request.
 */
public interface ServiceResponseListener {

    /** The parsed response, or null when the server answered nothing. */
    void successResponse(Object successResp);

    void failureResponse(String errorMsg);
}
