/*
 * NoticeboardServiceProxy calls noticeboardResponseSuccess with the parsed answer or
 * noticeboardResponseFailure with the error text.
 */
package com.beltero.model.noticeboard;

/**
 * Result of NoticeboardServiceProxy.getNoticeboard.
 */
public interface NoticeboardResponseListener {
    void noticeboardResponseSuccess(NoticeboardResponse response);

    void noticeboardResponseFailure(String failureMessage);
}
