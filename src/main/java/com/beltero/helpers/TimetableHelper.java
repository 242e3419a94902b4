/*
 * Posts timetable, substitution, leave and report requests for a timetable screen to one web
 * endpoint, and pushes each parsed reply back into that screen. Each public request method builds
 * a JSON payload through a matching private prepare method, sends it as the single form field
 * data, and handles the reply in an anonymous callback. Every callback first reads res_stat
 * through a base bean. Only when the status is S does it parse the same text again into the typed
 * model. Results land either on this helper's public fields or on the activity's fields, and an
 * activity update call follows; the teacher master request chains straight into the
 * teacher-specific request.
 */
package com.beltero.helpers;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.beltero.R;
import com.beltero.activities.SubstitionReportUtilities;
import com.beltero.activities.TimetableActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.BaseResponseBean;
import com.beltero.model.error.Error;
import com.beltero.model.timetable.TTClassMasterData;
import com.beltero.model.timetable.TTClassMasterDataBean;
import com.beltero.model.timetable.TTClassSecificListData;
import com.beltero.model.timetable.TTClassSepcificData;
import com.beltero.model.timetable.TTLoadSubEmailData;
import com.beltero.model.timetable.TTLoadSubEmailDataBean;
import com.beltero.model.timetable.TTSubMasterData;
import com.beltero.model.timetable.TTSubMasterDataBean;
import com.beltero.model.timetable.TTSubSepcificData;
import com.beltero.model.timetable.TTTeacherMasterData;
import com.beltero.model.timetable.TTTeacherMasterDataBean;
import com.beltero.model.timetable.TTTeacherSepcificData;
import com.beltero.model.timetable.TTTeacherSepcificListData;
import com.beltero.utils.Utils;
import com.beltero.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one activity reference for its whole life. Every payload reads schoolId, and most read
 * date, from that activity when the request is built, so those fields must be set before a request
 * method is called. Every callback writes its results back into the same activity.
 */
public class TimetableHelper {

    /**
     * Tag under which each callback that gets a non-null reply logs the full raw response body.
     */
    private static final String TAG = "CD_API";
    private TimetableActivity activity;

    /**
     * Replaced as a whole, not changed in place, by the teacher master reply on status S. Until
     * that reply arrives it holds the empty bean made in the constructor.
     */
    public TTTeacherMasterDataBean ttTeacherMasterDataBean;
    /**
     * Replaced as a whole by a class master reply on status S, then read after the assignment by
     * whatever updateClassMasterData does.
     */
    public ArrayList<TTClassMasterDataBean> ttClassMasterDataBeans;

    /**
     * Seeds both public fields with empty instances, so code that reads them before any reply gets
     * empty data rather than null.
     */
    public TimetableHelper(TimetableActivity timetableActivity) {
        this.activity = timetableActivity;
        ttTeacherMasterDataBean = new TTTeacherMasterDataBean();
        ttClassMasterDataBeans = new ArrayList<>();
    }

    /**
     * Starts the two-step teacher load: it fetches the teacher master for activity.date and, on
     * status S, immediately issues requestTeachersSecipicData. It shows no progress dialog itself.
     * Its failure, E, N and null-body paths dismiss one, and on S the chained request is left to
     * close it.
     */
    public void requestTeachersListData() {
        RequestParams requestParams = new RequestParams();
        // The whole payload travels as one JSON string inside the form field named data, and the
        // server picks the operation from the api_name inside it.
        requestParams.put("data", prepareTeachersListData().toString());
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Network availability is checked when the failure arrives, not when the request
                // was sent, to choose between the network message and the generic server message.
                // Both are shown in an alert with an empty title.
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

                if (responseString != null) {
                    Gson gson = new Gson();
                    // The body is parsed twice. This first pass is used only to read res_stat, and
                    // the matching branch parses the same string again into its own model, so one
                    // body serves both shapes.
                    BaseResponseBean respons = gson.fromJson(responseString, BaseResponseBean.class);

                    Log.d(TAG, responseString);

                    if (respons.getRes_stat().equals("S")) {
                        TTTeacherMasterData ttTeacherMasterData = gson.fromJson(responseString, TTTeacherMasterData.class);
                        // Stored on the helper rather than on the activity. The specific request
                        // below starts only after this assignment, so the master bean is already
                        // in place when the specific data reaches the activity.
                        ttTeacherMasterDataBean = ttTeacherMasterData.getRes_data();
                        // Chain into the teacher-specific request; it dismisses the progress dialog
                        requestTeachersSecipicData();

                    } else if (respons.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        // E replies are read as Error, whose res_data carries err_desc.
                        Error error = gson.fromJson(responseString, Error.class);
                        // Only a non-null err_desc produces a toast. An "E" response without one
                        // shows nothing.
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (respons.getRes_stat().equals("N")) {
                        // N closes the dialog and changes nothing else, so whatever the screen
                        // showed before stays as it was.
                        Utils.dismissProgressDialog(activity);
                    }

                } else {
                    // A null body counts as a server error. It is reported as a toast here,
                    // whereas onFailure uses an alert dialog.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,
                            activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Builds the master payload from the operation name, app key, stored installation key, school
     * id and date. If a put throws, the stack trace is printed and the partly built object is
     * still returned and sent.
     */
    private JSONObject prepareTeachersListData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getTTeacherMaster");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("dat", activity.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Second step of the teacher load, also callable on its own. It sends the same keys as the
     * master request with a different api_name and hands the resulting list to the activity.
     */
    public void requestTeachersSecipicData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareTeachersSecipicData().toString());
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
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

                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean respons = gson.fromJson(responseString, BaseResponseBean.class);
                    // Dismissed right after the status parse and before any branch, so every
                    // non-null reply closes the dialog whatever its status.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (respons.getRes_stat().equals("S")) {
                        TTTeacherSepcificData ttTeacherSepcificData = gson.fromJson(responseString, TTTeacherSepcificData.class);
                        ArrayList<TTTeacherSepcificListData> beans = ttTeacherSepcificData.getRes_data();
                        // The activity field is assigned before updateTeacherSepcificData runs, so
                        // the update sees this reply's list.
                        activity.ttTeacherSepcificListDatas = beans;
                        activity.updateTeacherSepcificData();
                    } else if (respons.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(responseString, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (respons.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,
                            activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Same keys as the master payload apart from api_name. activity.date is read when this request
     * is built, after the master reply arrives, so a date changed in between would make the two
     * chained requests carry different dates.
     */
    private JSONObject prepareTeachersSecipicData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getTTeacherData");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("dat", activity.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Loads the class list. Unlike the teacher flow it does not chain, so the class-specific
     * request has to be issued separately with a class id.
     */
    public void requestClassListData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareClassListData().toString());
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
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

                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean respons = gson.fromJson(responseString, BaseResponseBean.class);
                    // As in the teacher-specific reply, the dialog is closed for every non-null
                    // reply before the status is checked.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (respons.getRes_stat().equals("S")) {
                        TTClassMasterData ttClassMasterData = gson.fromJson(responseString, TTClassMasterData.class);
                        // Written to the helper field, not the activity, and before
                        // updateClassMasterData runs, so that update can read the new list from
                        // this helper.
                        ttClassMasterDataBeans = ttClassMasterData.getRes_data();
                        activity.updateClassMasterData();
                    } else if (respons.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(responseString, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (respons.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,
                            activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Same common keys as the teacher payloads, with the class master operation name.
     */
    private JSONObject prepareClassListData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getTClassMaster");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("dat", activity.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Fetches the timetable of one class. classId is sent as class_id, and on S the parsed list
     * replaces activity.ttClassSepcificDatas before updateClassSepcificData runs.
     */
    public void requestClassSecipicData(String classId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareClassSecipicData(classId).toString());
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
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

                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean respons = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (respons.getRes_stat().equals("S")) {
                        TTClassSepcificData ttClassSepcificData = gson.fromJson(responseString, TTClassSepcificData.class);
                        ArrayList<TTClassSecificListData> beans = ttClassSepcificData.getRes_data();
                        activity.ttClassSepcificDatas = beans;
                        activity.updateClassSepcificData();
                    } else if (respons.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(responseString, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (respons.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,
                            activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    private JSONObject prepareClassSecipicData(String classId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getTClassData");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("dat", activity.date);
            // With the platform JSONObject, a put with a null value removes the key. A null
            // classId therefore sends a payload with no class_id key at all.
            jsonObject.put("class_id", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Unlike the list requests, this handler does not close the progress dialog on "S": the
     * requests that follow close it.
     */
    public void requestSubMasterData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareSubMasterData().toString());
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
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

                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean respons = gson.fromJson(responseString, BaseResponseBean.class);
                    Log.d(TAG, responseString);
                    if (respons.getRes_stat().equals("S")) {
                        TTSubMasterData ttSubMasterData = gson.fromJson(responseString, TTSubMasterData.class);
                        TTSubMasterDataBean ttSubMasterDataBean = ttSubMasterData.getRes_data();
                        // One S reply fills three activity fields from a single bean: the
                        // remove-option flag, the period list and the substitute teacher list. All
                        // three are set before updateSubMasterData runs, so the update sees a
                        // consistent set.
                        activity.ttSubRemoveOptionFlag = ttSubMasterDataBean.getRem_opt();
                        activity.ttSubPeriodListDatas = ttSubMasterDataBean.getPer_data();
                        activity.ttSubTeacherListDatas = ttSubMasterDataBean.getSub_teach_data();
                        activity.updateSubMasterData();
                    } else if (respons.getRes_stat().equals("E")) {
                        // E and N are the only statuses in this handler that close the dialog
                        // themselves.
                        Utils.dismissProgressDialog(activity);
                        Error error = gson.fromJson(responseString, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (respons.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,
                            activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Sub master payload: the common keys and date, with no teacher or period filter, unlike the
     * substitution data payload.
     */
    private JSONObject prepareSubMasterData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getTTSubMaster");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("dat", activity.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Fetches substitution data for one teacher and one period. teachId comes first here, while
     * the builder writes per_id before teach_id; JSON keys, not their order, identify the values,
     * so the order does not matter to the server.
     */
    public void requestSubTeacherSecipicData(String teachId, String periodId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareSubTeacherSecipicData(teachId, periodId).toString());
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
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

                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean respons = gson.fromJson(responseString, BaseResponseBean.class);
                    // As with the sub master request, "S" leaves the progress dialog open here.
                    Log.d(TAG, responseString);
                    if (respons.getRes_stat().equals("S")) {
                        TTSubSepcificData ttSubSepcificData = gson.fromJson(responseString, TTSubSepcificData.class);
                        // The activity list is replaced as a whole before updateSubSepcificData
                        // runs.
                        activity.ttSubSepcificDataBeans = ttSubSepcificData.getRes_data();
                        activity.updateSubSepcificData();
                    } else if (respons.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        Error error = gson.fromJson(responseString, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (respons.getRes_stat().equals("N")) {
                        // Here N, unlike in the list requests, makes the activity's no-information
                        // view visible, so an empty result is shown rather than silently dropped.
                        // Nothing in this helper hides that view again.
                        activity.subs_No_information_tt.setVisibility(View.VISIBLE);
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,
                            activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * per_id and teach_id are copied straight from the arguments. A null for either drops that key
     * from the payload, in the same way as class_id.
     */
    private JSONObject prepareSubTeacherSecipicData(String teachId, String periodId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getTTSubData");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("dat", activity.date);
            jsonObject.put("per_id", periodId);
            jsonObject.put("teach_id", teachId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Loads the stored substitution e-mail addresses for the school. On S it passes them, with the
     * school id and the activity, to showSubsReportDialog on the SubstitionReportUtilities
     * singleton.
     */
    public void requestDefaultEmailid() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareLoadDefaultEmail().toString());
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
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

                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean respons = gson.fromJson(responseString, BaseResponseBean.class);
                    // Closed before branching, so the report dialog opened on S appears with no
                    // progress dialog still on screen.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (respons.getRes_stat().equals("S")) {
                        TTLoadSubEmailData ttLoadSubEmailData = gson.fromJson(responseString, TTLoadSubEmailData.class);
                        TTLoadSubEmailDataBean ttLoadSubEmailDataBean = ttLoadSubEmailData.getRes_data();
                        SubstitionReportUtilities.getInstance().showSubsReportDialog(activity, activity.schoolId, ttLoadSubEmailDataBean.getEmails());
                    } else if (respons.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(responseString, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (respons.getRes_stat().equals("N")) {
                        // N shows the same no-information view as the substitution data request,
                        // and no report dialog opens.
                        activity.subs_No_information_tt.setVisibility(View.VISIBLE);
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,
                            activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * The only payload without dat: the e-mail list is requested per school, not per date.
     */
    private JSONObject prepareLoadDefaultEmail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "loadSubEmail");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Cancels a teacher's leave for activity.date. Both S and N reload the substitution view
     * through setSubsitituionFragment, so N counts as done rather than as an error. Only E,
     * failures and a null body leave the view unchanged.
     */
    public void requestRemoveStaffLeave(String leaveType, String teacherId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareRemoveLeaveStaff(leaveType, teacherId).toString());
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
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

                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean respons = gson.fromJson(responseString, BaseResponseBean.class);
                    // Closed before branching, so on S setSubsitituionFragment runs with the
                    // progress dialog already gone.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (respons.getRes_stat().equals("S")) {
                        activity.setSubsitituionFragment();
                    } else if (respons.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(responseString, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (respons.getRes_stat().equals("N")) {
                        activity.setSubsitituionFragment();
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,
                            activity.getResources().getString(R.string.server_error));
                }
            }
        });

    }

    private JSONObject prepareRemoveLeaveStaff(String leaveType, String teacherId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "cancelTeachLeave");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("dat", activity.date);
            jsonObject.put("teacher_id", teacherId);
            // leaveType is sent as lev_typ and teacherId as teacher_id, both passed through
            // unchanged.
            jsonObject.put("lev_typ", leaveType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the substitution report. It is the only request here that shows its own progress
     * dialog, and it also controls the passed alertDialog: failures and S close it, while E, N and
     * a null body leave it open with its entered values.
     */
    public void saveSendSubEmail(final AlertDialog alertDialog, String demail, String aemail, String notes) {
        // Load Dialog
        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));

        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareSendSubEmail(demail, aemail, notes).toString());
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp7.php", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Network loss closes the form first and then shows an alert. Any other failure
                // shows a toast instead, whereas the other failure handlers use alert dialogs in
                // both cases.
                if (!Utils.isNetworkAvailable(activity)) {
                    alertDialog.dismiss();
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.network_error_message));

                } else {
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                    alertDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean respons = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    // Only S confirms the send with a toast and closes the form; the toast text is
                    // fixed here rather than taken from resources.
                    if (respons.getRes_stat().equals("S")) {
                        Utils.makeToast(activity, "Substituion Report Sent Successfully");
                        alertDialog.dismiss();
                    } else if (respons.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(responseString, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (respons.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,
                            activity.getResources().getString(R.string.server_error));
                }
            }
        });

    }

    /**
     * demail, aemail and notes go into the payload as given, next to the common keys and dat. No
     * format check of the addresses happens here.
     */
    private JSONObject prepareSendSubEmail(String demail, String aemail, String notes) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "sendSubEmail");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("dat", activity.date);
            jsonObject.put("demail", demail);
            jsonObject.put("aemail", aemail);
            jsonObject.put("notes", notes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
