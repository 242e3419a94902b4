package com.beltero.interfaces;

/**
 * Told when the comment or like screen closes; the flag is true when a like or comment was
 * submitted there, so the post's row must be refreshed.
 */
public interface OnFragmentClosedListener {
    void onCommentFragmentClosed(boolean isAnyLikeOrCommentWasSubmitted);
}
