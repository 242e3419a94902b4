package com.beltero.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file. It is set up by {@link NeverSkipSchoolApplication}
 * before any screen starts. String getters return "" (or the stated default) when nothing was stored.
 */
public class NeverSkipSchoolPreferences {

    private static final String PREFERENCES_NAME = "never_skip_school_preferences";
    private static final String INSTALLATION_KEY = "installation_key";
    private static final String TRACK_REF = "track_ref";
    private static final String CLEVERTAP_USER_STATUS = "clevertap_user_status";
    private static final String SCHOOL_LIST = "school_list";
    private static final String MOBILE_NO = "mobile_no";
    private static final String REGISTRATION_ID = "registration_id";
    private static final String ACTIVATION_STATUS = "activation_status";
    private static final String SPECIFIC_MESSAGE = "specific_message";
    private static final String HOME_MENU = "home_menu";
    private static final String FEE_FLAG_STATUS = "fee_flag_status";
    private static final String SMS_FLAG_STATUS = "sms_flag_status";
    private static final String PUSH_NOTIFY_DATA = "push_notify_data";
    private static final String TT_RELOAD_FLAG = "tt_reload_flag";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static String getInstallationKey() {
        return getString(INSTALLATION_KEY, "");
    }

    public static void setInstallationKey(String installationKey) {
        putString(INSTALLATION_KEY, installationKey);
    }

    public static String getTrackRef() {
        return getString(TRACK_REF, "");
    }

    public static void setTrackRef(String trackRef) {
        putString(TRACK_REF, trackRef);
    }

    public static boolean isCleverTapUserActivated() {
        return preferences.getBoolean(CLEVERTAP_USER_STATUS, false);
    }

    public static void setCleverTapUserStatus(boolean status) {
        putBoolean(CLEVERTAP_USER_STATUS, status);
    }

    /** The raw JSON of the last school list response. */
    public static String getSchoolList() {
        return getString(SCHOOL_LIST, "");
    }

    public static void setSchoolList(String schoolList) {
        putString(SCHOOL_LIST, schoolList);
    }

    public static String getMobileNo() {
        return getString(MOBILE_NO, "");
    }

    public static void setMobileNo(String mobileNo) {
        putString(MOBILE_NO, mobileNo);
    }

    /** The push registration id sent as dev_id; nothing stores one, so it is "". */
    public static String getRegistrationId() {
        return getString(REGISTRATION_ID, "");
    }

    public static boolean getActivationStatus() {
        return preferences.getBoolean(ACTIVATION_STATUS, false);
    }

    public static void setActivationStatus(boolean status) {
        putBoolean(ACTIVATION_STATUS, status);
    }

    /** The raw JSON of the last recent-messages response. */
    public static String getSpecimsg() {
        return getString(SPECIFIC_MESSAGE, "");
    }

    public static void setSpecimsg(String specimsg) {
        putString(SPECIFIC_MESSAGE, specimsg);
    }

    /** The raw JSON of the last home status response: the drawer menu every screen shows. */
    public static String getHomeMenu() {
        return getString(HOME_MENU, "");
    }

    public static void setHomeMenu(String homeMenu) {
        putString(HOME_MENU, homeMenu);
    }

    public static String getFeeFlagStatus() {
        return getString(FEE_FLAG_STATUS, "0");
    }

    public static void setFeeFlagStatus(String feeFlagStatus) {
        putString(FEE_FLAG_STATUS, feeFlagStatus);
    }

    public static String getSmsFlagStatus() {
        return getString(SMS_FLAG_STATUS, "");
    }

    public static void setSmsFlagStatus(String smsFlagStatus) {
        putString(SMS_FLAG_STATUS, smsFlagStatus);
    }

    /** The JSON of a push notification that a screen opens on start, or "". */
    public static String getPushNotifyData() {
        return getString(PUSH_NOTIFY_DATA, "");
    }

    public static void setPushNotifyData(String pushNotifyData) {
        putString(PUSH_NOTIFY_DATA, pushNotifyData);
    }

    /** "Y" when the timetable must reload on return. */
    public static String getTTReloadFlag() {
        return getString(TT_RELOAD_FLAG, "");
    }

    public static void setTTReloadFlag(String ttReloadFlag) {
        putString(TT_RELOAD_FLAG, ttReloadFlag);
    }
}
