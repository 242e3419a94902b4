package com.beltero.model.documentList;

import java.util.ArrayList;

/**
 * One page of documents and the cursor of the next page; seq_id "0" means there is none.
 */
public class DocumentListResData {
    private ArrayList<DocumentDetails> doc_list;
    private String seq_id;

    public ArrayList<DocumentDetails> getDoc_list() {
        return doc_list;
    }

    public String getSeq_id() {
        return seq_id;
    }
}
