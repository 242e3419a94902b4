package com.beltero.model.assignmentstudentlist;

/**
 * Told by Assignment_Student_List_Adapter when the last student row is bound.
 */
public interface StudentListScrollListener {
    void onScrollEnd();
}
