package com.beltero.events;

/**
 * EventBus event: the badge of a bottom menu entry is to be cleared, since its list was just loaded.
 */
public class ClearBadgeEvent {

    public enum BOTTOM_MENU {
        NOTICEBOARD
    }

    private final BOTTOM_MENU menu;

    public ClearBadgeEvent(BOTTOM_MENU menu) {
        this.menu = menu;
    }
}
