package com.beltero.helpers;

import android.content.Context;

import com.beltero.R;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;

/**
 * Downloads one attachment into a file and tells the listener once the whole file is written. A
 * failed download leaves no file behind, so that it is tried again on the next tap.
 */
public class DownLoadManager {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    private Context mContext;
    private String mUrl;
    private OnDownloadedListener mListener;

    public interface OnDownloadedListener {
        void onDownloaded(File file);
    }

    public DownLoadManager(Context context, String url, OnDownloadedListener listener) {
        mContext = context;
        mUrl = url;
        mListener = listener;
    }

    public void download(final File file) {
        client.get(AbstractWebServiceClient.resolve(mUrl), new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                mListener.onDownloaded(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
                file.delete();
                Utils.makeToast(mContext, mContext.getString(R.string.download_failed));
            }
        });
    }
}
