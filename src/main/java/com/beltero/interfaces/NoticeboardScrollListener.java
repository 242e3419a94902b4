package com.beltero.interfaces;

/**
 * Told when the last row of the noticeboard list is shown, to load the next page.
 */
public interface NoticeboardScrollListener {
    void onScrollEnd();
}
