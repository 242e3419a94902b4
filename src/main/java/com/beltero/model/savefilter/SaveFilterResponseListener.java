/*
 * SaveFilterServiceProxy calls onSaveFilterResponseSuccess with the parsed answer or
 * onSaveFilterResponseFailure with the error text.
 */
package com.beltero.model.savefilter;

/**
 * Receives the outcome of SaveFilterServiceProxy.saveloadFilter.
 */
public interface SaveFilterResponseListener {
    void onSaveFilterResponseSuccess(SaveFilterResponse filterResponse);

    void onSaveFilterResponseFailure(String msg);
}
