package com.beltero.model.documentList;

/**
 * Result of the getDocList call. RestHelper is given this class as the type to parse into.
 */
public class DocumentListResponse {
    private String res_stat;
    private DocumentListResData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public DocumentListResData getRes_data() {
        return res_data;
    }
}
