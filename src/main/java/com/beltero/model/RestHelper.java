package com.beltero.model;

import android.os.AsyncTask;

import com.beltero.constants.ApiConstants;
import com.beltero.constants.ViewConstants;
import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.error.Error;
import com.beltero.webservices.AbstractWebServiceClient;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts one request body, as the JSON of the form field "data", to {@link ApiConstants#BASE_URL} plus the given
 * url (through the beltero.server setting), parses the answer into the response class with Gson and hands it to
 * the listener on the main thread. An error answer (res_stat "E") goes to failureResponse with its err_desc.
 * An instance runs once.
 */
public class RestHelper extends AsyncTask<URL, Void, Object> {

    private final String url;
    private final String method;
    private final Class<?> responseClass;
    private final ServiceResponseListener listener;
    private final Object body;

    public RestHelper(String url, String method, Class<?> responseClass, ServiceResponseListener listener, Object body) {
        this.url = url;
        this.method = method;
        this.responseClass = responseClass;
        this.listener = listener;
        this.body = body;
    }

    @Override
    protected Object doInBackground(URL... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(AbstractWebServiceClient.resolve(ApiConstants.BASE_URL + url)).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(ViewConstants.CONNECTION_TIME_OUT);
            connection.setReadTimeout(ViewConstants.TIME_OUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] form = ("data=" + URLEncoder.encode(new Gson().toJson(body), "UTF-8")).getBytes("UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new Exception("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            String text = answer.toString("UTF-8");
            if (text.trim().isEmpty()) {
                return null;
            }
            // res_data is read as an Error only when res_stat is "E"; other answers may hold a list there.
            Error error = "E".equals(new Gson().fromJson(text, BaseResponseBean.class).getRes_stat())
                    ? new Gson().fromJson(text, Error.class) : null;
            if (error != null && error.getRes_data() != null) {
                return new Exception(error.getRes_data().getErr_desc());
            }
            return new Gson().fromJson(text, responseClass);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener == null) {
            return;
        }
        if (result instanceof Exception) {
            listener.failureResponse(String.valueOf(((Exception) result).getMessage()));
        } else {
            listener.successResponse(result);
        }
    }
}
