package com.beltero.interfaces;

/**
 * Told by AttachmentAdapter when the last attachment has been removed.
 */
public interface OnAttachementListEmptyListener {
    void OnAttachmentListEmpty();
}
