package com.beltero.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Puts a fragment on top of the host's content, with a back stack entry.
 */
public interface AddFragmentListener {
    void addFragment(Fragment frag);
}
