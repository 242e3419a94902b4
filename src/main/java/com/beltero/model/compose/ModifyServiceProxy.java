package com.beltero.model.compose;

import android.content.Context;

import com.beltero.model.BaseResponse;
import com.beltero.model.RestHelper;

/**
 * Saves the changes of an existing noticeboard post (modifyNoticeBoard) and reports back through
 * a LoginResponseListener.
 */
public class ModifyServiceProxy extends ComposeServiceProxy {

    public ModifyServiceProxy(Context context, LoginResponseListener msgListener) {
        super(context, msgListener);
    }

    public void doModify(ModifyRequest modifyRequest) {
        new RestHelper("", "POST", BaseResponse.class, this, modifyRequest).execute();
    }
}
