/*
 * Starts a POST contact request on a RestHelper task and relays its outcome to a
 * ContactResponseListener. RestHelper calls back into failureResponse or successResponse, which
 * forward to the listener when one was given; finish cancels a task that has not yet finished.
 */
package com.beltero.model.mcontact;

import android.content.Context;
import android.os.AsyncTask;

import com.beltero.interfaces.ContactResponseListener;
import com.beltero.interfaces.ServiceResponseListener;
import com.beltero.model.RestHelper;

import java.net.URL;

public class ContactServiceProxy implements ServiceResponseListener {

    private ContactResponseListener mListener;
    private RestHelper mRestHelper;

    public ContactServiceProxy(Context context, ContactResponseListener mListener) {
        this.mListener = mListener;
    }

    public void getContactList(ContactRequest contactRequest) {
        // A new task replaces the previous one on each call, so finish only reaches the most
        // recent request.
        mRestHelper = new RestHelper("", "POST", ContactResponse.class, this,contactRequest);

        mRestHelper.execute(new URL[]{});
    }


    @Override
    public void failureResponse(String failureResponse) {
        if (mListener != null) {
            mListener.contactResponseFailure(failureResponse);
        }
    }

    @Override
    public void successResponse(Object body) {
        if (mListener != null) {
            mListener.contactresponseSuccess((ContactResponse) body);
        }
    }

    public void finish() {
        if (mRestHelper != null) {
            if (mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
                mRestHelper.cancel(true);
            }
        }

    }
}
