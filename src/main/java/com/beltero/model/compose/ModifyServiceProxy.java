package com.beltero.model.compose;

import android.content.Context;

/**
 * Saves the changes of an existing noticeboard post (modifyNoticeBoard) and reports back through
 * a LoginResponseListener.
 */
public class ModifyServiceProxy extends ComposeServiceProxy {

    public ModifyServiceProxy(Context context, LoginResponseListener msgListener) {
        super(context, msgListener);
    }

    public void doModify(ModifyRequest modifyRequest) {
        doPost(modifyRequest);
    }
}
