package com.beltero.interfaces;

/**
 * Told when an item was changed or removed on the server, so the list is loaded again.
 */
public interface ReloadNoticeboardListener {
    void onReloadNB();
}
