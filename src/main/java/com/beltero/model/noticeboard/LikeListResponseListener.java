/*
 * LikeListServiceProxy calls likeListResponseSuccess with the parsed list or
 * likeListResponseFailure with the error text.
 */
package com.beltero.model.noticeboard;

/**
 * Result of LikeListServiceProxy.loadLikeList.
 */
public interface LikeListResponseListener {
    void likeListResponseSuccess(LikeListResponse response);

    void likeListResponseFailure(String errorMsg);
}
