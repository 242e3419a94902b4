package com.beltero.model.documentList;

/**
 * Receives the outcome of a DocumentServiceProxy request.
 */
public interface DocumentResponseListener {
    void documentResponseSuccess(DocumentListResponse response);

    void documentResponseFailure(String errorMessage);
}
