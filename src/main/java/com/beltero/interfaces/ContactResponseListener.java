/*
 * contactresponseSuccess gets the parsed ContactResponse; contactResponseFailure gets only a
 * message string.
 */
package com.beltero.interfaces;

import com.beltero.model.mcontact.ContactResponse;

/**
 * Receives the outcome of ContactServiceProxy.getContactList.
 */
public interface ContactResponseListener {
    void contactresponseSuccess(ContactResponse contactResponse);

    void contactResponseFailure(String errorMessage);
}
