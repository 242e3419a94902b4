package com.beltero.webservices;

import com.beltero.constants.ViewConstants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Sends the app's requests over one shared AsyncHttpClient. When the system property {@code beltero.server} is
 * set (for example http://127.0.0.1:8080), every request goes to that server in place of the host that the
 * call names.
 */
public class AbstractWebServiceClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(ViewConstants.TIME_OUT);
    }

    public static RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.post(resolve(url), params, responseHandler);
    }

    /**
     * The url with its scheme and host replaced by the beltero.server setting when that is set.
     */
    public static String resolve(String url) {
        String server = System.getProperty("beltero.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
