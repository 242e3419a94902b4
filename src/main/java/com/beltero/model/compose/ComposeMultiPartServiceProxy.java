package com.beltero.model.compose;

import android.content.Context;

import com.beltero.constants.ApiConstants;
import com.beltero.model.BaseResponse;
import com.beltero.model.Path;
import com.beltero.model.error.Error;
import com.beltero.webservices.AbstractWebServiceClient;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Posts a new noticeboard post with its attachments (postNoticeBoard as multipart): the request
 * as the form field "data" and each attachment that is a file on the device as file0, file1, ...
 */
public class ComposeMultiPartServiceProxy extends ComposeServiceProxy {

    public ComposeMultiPartServiceProxy(Context context, LoginResponseListener msgListener) {
        super(context, msgListener);
    }

    /**
     * Attachments that are already on the server (their URL is no local file) are not sent again.
     */
    public void doPost(ComposeRequest composeRequest, ArrayList<Path> files) {
        RequestParams params = new RequestParams();
        params.put("data", new Gson().toJson(composeRequest));
        try {
            for (int i = 0; i < files.size(); i++) {
                File file = new File(files.get(i).getmOriginalUrl());
                if (file.isFile()) {
                    params.put("file" + i, file);
                }
            }
        } catch (FileNotFoundException e) {
            failureResponse(e.getMessage());
            return;
        }
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                failureResponse(String.valueOf(throwable.getMessage()));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                Error error = gson.fromJson(responseString, Error.class);
                if (error != null && "E".equals(error.getRes_stat()) && error.getRes_data() != null) {
                    failureResponse(error.getRes_data().getErr_desc());
                } else {
                    successResponse(gson.fromJson(responseString, BaseResponse.class));
                }
            }
        });
    }
}
