package com.beltero.model.filter;

/**
 * Receives the outcome of FilterServiceProxy.loadFilter.
 */
public interface FilterResponseListener {
    void onFilterResponseSuccess(FilterResponse filterResponse);

    void onFilterResponseFailure(String msg);
}
