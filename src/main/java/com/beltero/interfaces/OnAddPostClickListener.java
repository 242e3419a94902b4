package com.beltero.interfaces;

/**
 * Opens the compose screen for a new post.
 */
public interface OnAddPostClickListener {
    void onAddPostClicked();
}
