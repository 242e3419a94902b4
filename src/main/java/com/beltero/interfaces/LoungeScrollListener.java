package com.beltero.interfaces;

/**
 * Told by NewLoungeContentAdapter when the last row of the lounge is shown.
 */
public interface LoungeScrollListener {
    void onScrollEnd();
}
