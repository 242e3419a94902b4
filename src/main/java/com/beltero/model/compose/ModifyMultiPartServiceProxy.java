package com.beltero.model.compose;

import android.content.Context;

import com.beltero.model.Path;

import java.util.ArrayList;

/**
 * Saves the changes of an existing noticeboard post with its new attachments (modifyNoticeBoard
 * as multipart); the kept ones go by id in the request's mid_dat.
 */
public class ModifyMultiPartServiceProxy extends ComposeMultiPartServiceProxy {

    public ModifyMultiPartServiceProxy(Context context, LoginResponseListener msgListener) {
        super(context, msgListener);
    }

    public void doModify(ModifyRequest modifyRequest, ArrayList<Path> files) {
        doPost(modifyRequest, files);
    }
}
