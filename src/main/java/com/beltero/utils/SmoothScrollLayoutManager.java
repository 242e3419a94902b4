/*
 * Keeps LinearLayoutManager's default vertical layout and changes only how a programmatic smooth
 * scroll ends.
 */
package com.beltero.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout whose smoothScrollToPosition scrolls smoothly to the item and snaps it to the top.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller takes the list's context, which sets its scroll speed from the screen
        // density.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START stops the item's top edge at the list's top, even when the item
                // was already fully visible.
                return SNAP_TO_START;
            }
        };
        // startSmoothScroll hands the scroller to the RecyclerView, which runs it over several
        // frames.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
