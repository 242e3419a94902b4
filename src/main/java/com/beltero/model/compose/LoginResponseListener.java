package com.beltero.model.compose;

import com.beltero.model.BaseResponse;

/**
 * Result of a request answered with a plain BaseResponse (posting, modifying).
 */
public interface LoginResponseListener {
    void loginResponseSuccess(BaseResponse response);

    void loginResponseFailure(String errorMessage);
}
