package com.beltero.interfaces;

/**
 * Asked to load the lounge again from its first page.
 */
public interface ReloadLoungeListener {
    void onReloadNB();
}
