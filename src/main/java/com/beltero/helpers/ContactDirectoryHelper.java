/*
 * Builds a request for the activity's schoolId with AttendanceActivityHelper.prepareRequest, posts
 * it to ApiConstants.BASE_URL, and turns the text reply into changes on ContactDirectoryActivity.
 * The reply is parsed twice with Gson: first as BaseResponseBean, only to read res_stat, then as
 * the type that status calls for. Results go straight into the activity's public fields
 * contactDirectoryListDataArrayList, contactListView and noInformation, so these must be set up
 * before the reply arrives.
 */
package com.beltero.helpers;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.ContactDirectoryActivity;
import com.beltero.adapter.ContactDirectoryAdapter;
import com.beltero.constants.ApiConstants;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.contact.ContactDirectoryData;
import com.beltero.model.error.Error;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import org.apache.http.Header;

/**
 * Loads the school's contact directory and fills the contact list of ContactDirectoryActivity,
 * or shows its no-information view when the school has no contacts.
 */
public class ContactDirectoryHelper {

    private static final String TAG = "CD_API";
    private ContactDirectoryActivity activity;

    public ContactDirectoryHelper(Activity activity) {
        // The cast fixes the host: passing any other Activity fails here with a
        // ClassCastException, not later in the callbacks.
        this.activity = (ContactDirectoryActivity) activity;
    }

    /**
     * Requests getContactData for activity.schoolId. The progress dialog opened by the activity is
     * dismissed on every outcome.
     */
    public void requestContactDirectoryData() {
        RequestParams requestParams = new RequestParams();
        // The prepared JSON travels as a string in one form field named data, not as a JSON body.
        requestParams.put("data", AttendanceActivityHelper.prepareRequest(ApiConstants.GET_CONTACT_DIRECTORY_API, activity.schoolId).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Connectivity is checked when the failure arrives to pick the message: without a
                // network the user sees network_error_message, and any other failure is reported
                // as server_error.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.dismissProgressDialog(activity);
                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean respons = gson.fromJson(responseString, BaseResponseBean.class);
                    Log.d(TAG, responseString);
                    // A res_stat other than S, E or N only dismisses the dialog and leaves the
                    // screen unchanged.
                    if (respons.getRes_stat().equals("S")) {
                        // The second parse reads res_data as the contact list and stores it on the
                        // activity before the adapter is built from it.
                        activity.contactDirectoryListDataArrayList = gson.fromJson(responseString, ContactDirectoryData.class).getRes_data();
                        activity.contactListView.setAdapter(new ContactDirectoryAdapter(activity, activity.contactDirectoryListDataArrayList));
                        // Showing the list and hiding noInformation undoes an earlier N reply on
                        // the same screen.
                        activity.contactListView.setVisibility(View.VISIBLE);
                        activity.noInformation.setVisibility(View.GONE);
                    } else if (respons.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(responseString, Error.class);
                        // An E reply without err_desc shows nothing to the user.
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (respons.getRes_stat().equals("N")) {
                        // The school has no contacts.
                        activity.contactListView.setVisibility(View.GONE);
                        activity.noInformation.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null body counts as a server error but is shown as a toast, not as the
                    // alert used in onFailure.
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }
}
