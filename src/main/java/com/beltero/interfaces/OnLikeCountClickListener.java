package com.beltero.interfaces;

import com.beltero.model.noticeboard.MessageList;

/**
 * Opens the list of users who liked a post.
 */
public interface OnLikeCountClickListener {
    void onLikeCountClicked(MessageList msgListItem);
}
