package com.beltero.interfaces;

import com.beltero.adapter.NewLoungeContentAdapter;

import java.io.File;

/**
 * Asked by NewLoungeContentAdapter to play a downloaded file once storage access is held.
 */
public interface LoungePlayFileListener {
    void playFile(File file, NewLoungeContentAdapter.ViewHolder viewHolder, int requestCode);
}
