package com.beltero.interfaces;

import android.view.View;

/**
 * Receives the taps on a list row.
 */
public interface OnItemClickedListener {
    void onItemClicked(int position, View view);
}
