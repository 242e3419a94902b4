package com.beltero.interfaces;

import com.beltero.adapter.NewLoungeContentAdapter;
import com.beltero.helpers.DownLoadManager;

/**
 * Asked by NewLoungeContentAdapter for the file that an attachment is downloaded into.
 */
public interface LoungeFileCreationRequestListener {
    void onFileCreationRequestHandled(String fileName, NewLoungeContentAdapter.ViewHolder viewHolder, DownLoadManager manager, boolean isAudio);
}
