package com.beltero.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.beltero.R;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by every screen: dialogs, toasts, the keyboard, dates, device and file facts.
 * One progress dialog and one alert dialog are kept at a time, so they can be dismissed from anywhere.
 */
public class Utils {

    private static ProgressDialog progressDialog;
    private static AlertDialog alertDialog;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows a message with an OK button, replacing any alert still showing. A context that is no screen can
     * show no dialog, so the message then shows as a toast.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        dismissAlertDialog();
        if (!(context instanceof Activity)) {
            makeToast(context, message);
            return;
        }
        alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dialog_Alert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The alert dialog last shown by showAlertDialog, or null. */
    public static AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public static void dismissAlertDialog() {
        dismiss(alertDialog);
        alertDialog = null;
    }

    /**
     * Shows the one progress dialog with the message; a dialog still showing is replaced.
     */
    public static void showProgressDialog(Context context, boolean cancelable, String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /** Dismisses the progress dialog if one is showing; does nothing otherwise. */
    public static void dismissProgressDialog() {
        dismiss(progressDialog);
        progressDialog = null;
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // The window of the screen that showed it is already gone.
            }
        }
    }

    /** Dismisses the progress dialog; the context is the screen asking for it. */
    public static void dismissProgressDialog(Context context) {
        dismissProgressDialog();
    }

    public static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Context context) {
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPixels(int dp, Resources resources) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    /** The date as the server takes it: yyyy-MM-dd. */
    public static String getDateStringFromLongDate(long date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(date));
    }

    /** The date as the screens show it: dd-MM-yyyy. */
    public static String getDateStringFromLongDateInDDMMYYYYFOormat(long date) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(date));
    }

    /** The device reference sent as dev_ref: the device's Android id. */
    public static String getDeviceRefId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device model sent as mob_model. */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The MIME type of a file from its extension, or null when unknown. */
    public static String getFileType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
        return type != null ? type : URLConnection.guessContentTypeFromName(path);
    }

    /** Empties the app's cache folder. */
    public static void clearAppCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    /** True when the path names a readable file that is not empty. */
    public static boolean isValidFile(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }

    public static void setLLBackgroundImage(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
