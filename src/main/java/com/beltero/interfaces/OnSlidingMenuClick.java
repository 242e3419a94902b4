package com.beltero.interfaces;

/**
 * Implemented by a screen with a slide menu: the menu button of its fragment toggles the menu.
 */
public interface OnSlidingMenuClick {
    void onMenuClick();
}
