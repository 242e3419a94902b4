/*
 * loungeResponseSuccess gets the parsed LoungeResponse; loungeResponseFailure gets only a message
 * describing the failure.
 */
package com.beltero.interfaces;

import com.beltero.model.lounge.LoungeResponse;

/**
 * Receives the outcome of LoungeServiceProxy.getLounge.
 */
public interface LoungeResponseListener {
    void loungeResponseSuccess(LoungeResponse response);

    void loungeResponseFailure(String failureMessage);
}
