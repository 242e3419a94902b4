package com.beltero.interfaces;

import com.beltero.model.noticeboard.MessageList;

/**
 * Opens the comments of a post.
 */
public interface OnCommentImageClickListener {
    void onCommentImageClicked(MessageList msgListItem);
}
