package com.beltero.model.bookmark;

/**
 * Receives the outcome of a BookMarkServiceProxy request.
 */
public interface BookMarkResponseListener {
    void bookmarkResponseSuccess(BookMarkResponse response);

    void bookmarkResponseFailure(String errorMessage);
}
