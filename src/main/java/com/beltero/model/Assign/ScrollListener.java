package com.beltero.model.Assign;

/**
 * Told by Assignment_Adapter when the last assignment row is bound, so the next page can be asked
 * for.
 */
public interface ScrollListener {
    void onScrollEnd();
}
