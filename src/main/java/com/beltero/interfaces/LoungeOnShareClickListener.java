package com.beltero.interfaces;

import com.beltero.model.lounge.MessageList;

/**
 * Receives the share taps of the lounge rows.
 */
public interface LoungeOnShareClickListener {
    void onShareClicked(MessageList messageList);
}
