/*
 * Holds the shared constant values: short one- or two-letter codes, key strings, String.format
 * patterns, colour strings and numeric limits for timeouts, sizes, pool size and space ratios.
 * Nothing here computes anything, so each value matters only where other code reads it by name,
 * and editing one changes every reader at once. Several different names hold the same string, so
 * once a value is stored or compared, the name it came from cannot be recovered. Three fields are
 * not final and work as global state that any class can reassign at runtime.
 */
package com.beltero.constants;

/**
 * Every member is static and is reached through the class name. All but three are final, and final
 * primitive or String fields set to literals are compile-time constants that the Java compiler
 * copies into the classes that use them, so a changed value reaches a caller only after that
 * caller is recompiled.
 */
public class ViewConstants {
    public static final String ACC_TOKEN = "accessToken";
    public static final String FY = "FY";
    public static final String NEW = "NEW";
    public static final String URGENT = "URGENT";
    public static final String EXAM = "EXAM";
    public static final String MESSAGE = "MESSAGES";
    public static final String IS_FROM_SERVER = "server";
    public static final String IS_FROM_DB = "db";
    public static final String TIMETABLE = "TT";
    public static final String NOTIFICATION = "NT";
    public static final String FEE = "FEE";
    public static final String FEE_ACTIVITY = "FA";
    /**
     * A String.format pattern with one %s slot that wraps its argument in parentheses, for example
     * String.format(FEE_DUE_DATE_FORMAT, "x") gives "(x)".
     */
    public static final String FEE_DUE_DATE_FORMAT = "(%s)";
    /**
     * Same single-slot pattern with a fixed "On " prefix, so an argument "x" becomes "(On x)".
     */
    public static final String FEE_LAST_PAYMENT_FORMAT = "(On %s)";
    public static final String IS_FROM_SCHOOL_WEBSITE = "school_website";
    public static final String IS_FROM_DAILY_NOTICES_ACTIVITY = "is_from_daily_notices";
    public static final String PAGE_SPECIFIC = "specific";
    public static final String IS_FROM_CLASSROOM = "class_room";
    public static final String IS_FROM_ACTIVITY = "activity";
    public static final String IS_FROM_LOUNGE = "lounge";
    /**
     * One %s slot between a fixed prefix and suffix, so String.format(AMOUNT_FORMAT, "250") yields
     * "Rs 250/-"; the number is inserted as given, with no rounding or grouping.
     */
    public static final String AMOUNT_FORMAT = "Rs %s/-";
    public static final String ARG_LEAVE_TYPE = "lev_typ";
    /**
     * Twelve three-letter month abbreviations follow in calendar order, each equal to its own name
     * with only the first letter upper case.
     */
    public static final String JAN = "Jan";
    public static final String FEB = "Feb";
    public static final String MAR = "Mar";
    public static final String APR = "Apr";
    public static final String MAY = "May";
    public static final String JUN = "Jun";
    public static final String JUL = "Jul";
    public static final String AUG = "Aug";
    public static final String SEP = "Sep";
    public static final String OCT = "Oct";
    public static final String NOV = "Nov";
    public static final String DEC = "Dec";
    /**
     * Two %s slots with spaces kept inside the parentheses, so the arguments "a" and "b" produce
     * "( a - b )" rather than "(a-b)".
     */
    public static final String FY_FORMAT = "( %s - %s )";
    public static final String OTHER_ABSENT_LATE_DATA = "other_data";
    public static final String PREVIOUS_THREE_ABSENT_LATE_DATA = "previous_three";
    public static final String CURRENT_MONTH_ABSENT_LATE_DATA = "current_month";
    public static final String ABSENT_LATE = "ABSENT";
    public static final String NONE = "N";
    /**
     * Colours written as '#' followed by six hex digits for red, green and blue, with no alpha
     * part.
     */
    public static final String BG_LIST_BLUE = "#e6f7ff";
    public static final String BG_LIST_GREY = "#f8f8f8";
    public static final String MEDIA_COUNT = "M";
    public static final String DOC_COUNT = "D";
    public static final String ARG_USERTYPE="usr_typ";
    public static final String ARG_SUBDATE="sub_dat";
    public static final String ARG_SUBJ="subject";
    public static final String ARG_SCHOOLID="schoolID";
    /**
     * Differs from ARG_SCHOOLID above: "schoolID" and "sch_id" are separate keys, so the two names
     * cannot be swapped.
     */
    public static final String ARG_SCHOOL_ID="sch_id";
    public static final String ARG_SELDATE="sel_dat";
    public static final String ARG_STUDID="stud_id";
    public static final String ARG_TEACHER_ID="teacher_id";
    public static final String ARG_CATID="cat_id";
    public static final String ARG_DATA="data";
    public static final String ARG_DATA_TYPE="data_type";
    public static final String ARG_MSG="msg";
    public static final String ARG_MODULE="module";
    public static final String ARG_APP_KEY="app_key";
    public static final String ARG_API_NAME="api_name";
    public static final String ARG_CLASSID="class_id";
    public static final String ATTENDANCE_CODE="AT";
    public static final String ARG_SUB_ID="sub_id";
    public static final String ARG_ACTIVITY_CODE="act_code";
    public static final String ARG_OFF_TYPE="off_type";
    public static final String ARG_ALERT_ID="alert_id";
    public static final String ERR_ACTION_ALERT="A";
    public static final String ERR_ACTION_RELOAD="R";
    public static final String ERR_NO_RESPONSE="No response data";
    /**
     * SUCCESS and RESPONSE_SUCCESS both hold "S", and ERROR and RESPONSE_ERROR both hold "E", so
     * either name of a pair matches the same value.
     */
    public static final String SUCCESS="S";
    public static final String ERROR="E";
    public static final String RESPONSE_SUCCESS="S";
    public static final String RESPONSE_ERROR="E";
    /**
     * "N" is also the value of NONE, NEW_COUNT, MSG_LIKE_NO and BOOK_MARK_RESPONSE_SUCCESS, so a
     * bare "N" has meaning only together with the field it was read from.
     */
    public static final String RESPONSE_SUCESS_WITH_NO_DATA="N";
    public static final String ARG_APPFLAG="app_flag";
    public static final String ARG_POSTSRC="post_src";
    public static final String ARG_REP_ID="rep_id";
    public static final String ARG_INTERNAL_CMNT="internal_cmnt";
    public static final String MESSAGE_AUDIO="V";
    public static final String MESSAGE_FORWARD_AUDIO="FV";
    public static final String LiveClass="LC";
    public static final String Assignment="AS";
    public static final String Contentlibrary="LB";
    public static final String Evaluation="EV";
    /**
     * An int of 4. It is the only count in this class that sizes a group of requests and not a
     * time, a length or a ratio.
     */
    public static final int ASYNC_REQUEST_POOL_SIZE = 4;
    public static final String ARG_PUB_STAT_ID="pub_stat";
    public static final String ARG_DAY_TYPE="day_type";
    public static final String HOMEWORK="H";
    public static final String ADMIN_HOMEWORK="Home Work";
    public static final String ARG_TEACH_ID="tech_id";
    public static final String ARG_SUB_STAT_ID="sub_stat";
    public static final String ARG_ABS_TYPE="abs_typ";
    public static final String ARG_ABS_DATE="abs_dat";
    public static final String ARG_ACC_TYP="acc_typ";
    public static final String ARG_VERSION_ID="version_id";
    public static final String ARG_DATE="dat";
    public static final String ARG_SEC_KEY="sec_key";
    public static final String ARG_USER_TYPE="user_typ";
    public static final String ARG_ALERT_STAT="alert_stat";
    public static final String TODAY_COUNT="T";
    public static final String URGENT_COUNT="U";
    public static final String SOON_COUNT="S";
    public static final String NEW_COUNT="N";
    public static final String RES_COUNT="R";
    public static final String MEDIA="M";
    public static final String ARG_ALERT_TYPE="alert_type";
    public static final String DAILY_NOTICE_CODE="DN";
    /**
     * Each int from 0 to 6 below is paired with a two-letter code constant next to it, giving each
     * section both a number and a string form.
     */
    public static final int DAILY_NOTICE = 0;
    public static final String CLASSROOM_CODE="CR";
    public static final int CLASSROOM = 1;
    public static final String CALENDAR_CODE="CL";
    public static final int CALENDAR = 2;
    public static final String LOUNGE_CODE="LN";
    public static final int LOUNGE = 3;
    public static final String RESOURCES_CODE="RS";
    public static final int RESOURCES = 4;
    public static final String CONTACT_DIRECTORY_CODE="CD";
    public static final int CONTACT_DIRECTORY = 5;
    /**
     * These two admin values reuse numbers already taken: 4 equals RESOURCES and 5 equals
     * CONTACT_DIRECTORY, so an int alone does not say which of the two sets it belongs to.
     */
    public static final int ADMIN_CONTACT_DIRECTORY = 4;
    public static final int ADMIN_SCHOOL = 5;
    public static final String SCHOOLSTRENGTH_CODE="SS";
    public static final String SCHOOL_WEBSITE_CODE="WS";
    public static final String SCHOOL_LIST="SL";
    public static final int SCHOOL_WEBSITE = 6;
    public static final String FEEDBACK="FB";
    public static final String RMN_NO="rmn_no";
    /**
     * Holds the same "rmn_no" string as RMN_NO on the line above.
     */
    public static final String ARG_MOBILE_NO="rmn_no";
    public static final String MARKENTRY_CODE="ME";
    public static final String ARG_STEACH_ID="teach_id";
    public static final String ARG_STUD_ID="stu_id";
    public static final String ARG_DAY_ID="day_id";
    public static final String ARG_STU_ABS_CLSID="class_sec_id";
    /**
     * "class_sec_id" is the value of five names: ARG_STU_ABS_CLSID, ARG_COS_CLS_SECID_TYPE,
     * ARG_CLSSEC_ID, ARG_ATT_CLS_SEC_ID and ARG_CLASS_SEC_ID. Renaming the key through one of them
     * leaves the other four unchanged.
     */
    public static final String ARG_COS_CLS_SECID_TYPE = "class_sec_id";
    public static final String ARG_FEED_CAT="fed_cat";
    public static final String ARG_FEED_TITLE="fed_til";
    public static final String ARG_FEED_MSG="com_mag";
    public static final String ARG_SEARCH_STRING="ser_str";
    public static final String ARG_PAY_DATE="pay_dat";
    public static final String ARG_PAY_TYPE="pay_type";
    public static final String ARG_PAY_AMOUNT="pay_amt";
    public static final String ARG_CONTACT_QUERY="cont_qry";
    public static final String ARG_EXAM_CLS_ID="exam_cls_id";
    public static final String ARG_TEC_ARR="tec_arr";
    public static final String ARG_CLSSEC_ID="class_sec_id";
    public static final String ARG_ATT_CLS_SEC_ID="class_sec_id";
    public static final String ARG_MRK_VAL="mrk_val";
    public static final String ARG_KEY_VAL="key_val";
    public static final String ARG_ATT_MONTH_ID="month_id";
    public static final String ARG_ATT_VAL="ent_val";
    public static final String ARG_ATT_PER_ID="per_id";
    /**
     * "per_id" is shared by ARG_ATT_PER_ID, ARG_PERIOD_ID and ARG_PER_ID, and "co_refid" just
     * below is shared by ARG_COS_TXT_REF_ID and ARG_COS_REF_ID.
     */
    public static final String ARG_PERIOD_ID="per_id";
    public static final String ARG_SEQ_CODE="seq_code";
    public static final String ARG_COS_ID="cos_id";
    public static final String ARG_COS_KEY_OPT="key_opt";
    public static final String ARG_COS_VAL="cos_val";
    public static final String ARG_COS_TXT_REF_ID="co_refid";
    public static final String ARG_COS_REF_ID="co_refid";
    public static final String ARG_COS_ENTYP_ID="entry_type";
    public static final String ARG_PERIOD_ARR="per_arr";
    public static final String ARG_MASTER_ID="master_id";
    public static final String TRANSPORT_CODE="TP";
    public static final String RESOURCE_ID="resource_id";
    public static final String DOCUMENT_ID="document_id";
    public static final String ARG_STU_IDS="stu_ids";
    public static final String MESSAGE_TEXT="T";
    public static final String MESSAGE_TEXT_REGIONAL="R";
    public static final String YES="Y";
    public static final String MESSAGE_CLASSROOM="MESSAGE";
    public static final String DATA="data";
    public static final String NETWORK_ERROR="Please check your network connectivity and try again.";
    public static final String MESSAGE_TYPE="messagetype";
    public static final String STORAGE_PERMISSION="storagePermission";
    public static final String CAMERA_PERMISSION="cameraPermission";
    public static final String MICRO_PHONE_PERMISSION="microPhonePermission";
    public static final String BOOK_MARK_RESPONSE_SUCCESS = "N";
    public static final String METHOD_POST = "POST";

    /**
     * Message type codes are single letters. MSG_TYPE_AUDIO and MSG_TYPE_VIDEOs both equal "V", as
     * do MESSAGE_AUDIO and VIDEO_TYPE, while MSG_TYPE_AUDIOs is "A", so a check against "V"
     * matches all four names.
     */
    public static final String MSG_TYPE_TEXT = "T";
    public static final String MSG_TYPE_IMAGE = "I";
    public static final String MSG_TYPE_AUDIO = "V";
    public static final String MSG_TYPE_AUDIOs = "A";
    public static final String MSG_TYPE_VIDEO = "M";
    public static final String MSG_TYPE_VIDEOs = "V";
    public static final String MSG_TYPE_DOCUMENT = "P";
    public static final String MSG_TYPE_Youtube = "Y";
    public static final String MSG_TYPE_LINK = "L";
    /**
     * The string ends in an empty query parameter, so code builds the full address by appending a
     * document address directly to it, with nothing added in between.
     */
    public static final String GOOGLE_DOCS_URL = "http://docs.google.com/gview?embedded=true&url=";
    public static final String ARG_DAEMON = "daemon";
    public static final String ARG_USERID="user_id";
    public static final String MSG_TYPE_="W";
    public static final String SEC_QUES = "sec_ques";
    public static final String SEC_ANSWER = "sec_ans";
    public static final String INTENT_LOGOUT_ACTION = "logout_action";
    public static final String ADMISSION_CODE = "AD";
    public static final String ARG_LOUNGE_ID = "loung_id";
    public static final String ARG_SER_KEY = "ser_key";
    public static final String SET_AS_READ = "set_as_read";
    public static final String PIN_VALUE = "pin_val";
    public static final String ARG_INSTALLATION_KEY = "inst_key";
    public static final String ARG_DEVICE_ID = "dev_id";
    public static final String ARG_DEVICE_REF = "dev_ref";
    public static final String ARG_DEVICE_MODEL_REF = "mob_model";
    public static final String ARG_NOTES = "notes";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String USER_PROFILE_BASE_URL = "user_profile_base_url";
    public static final String ARG_DEAFULT_EMAIL = "demail";
    public static final String ARG_ADD_EMAIL = "aemail";
    public static final String MSG_LIKE_NO = "N";
    public static final String MSG_LIKE_YES = "Y";

    public static final String ARG_MSG_TYPE = "msg_type";
    /**
     * Same "sub_id" value as ARG_SUB_ID declared earlier.
     */
    public static final String ARG_SUBS_ID = "sub_id";
    public static final String ARG_ROUTE_ID = "rout_id";
    public static final String ARG_ROUTE_MAP_ID = "route_map_id";
    public static final int SPLASH_TIMEOUT = 500;
    /**
     * Height and width share the bound of 1000, so the limit on both sides is square.
     */
    public static final float IMAGE_MAX_HEIGHT = 1000;
    public static final float IMAGE_MAX_WIDTH = 1000;
    /**
     * Not final, unlike almost every other field, so any class may reassign these two factors and
     * every later reader sees the new value.
     */
    public static float HIGH_LEVEL = 1.5f;
    public static float X_HIGH_LEVEL = 3.0f;
    /**
     * Fractions between 0 and 1, one for each density step. The three-, two- and one-inch entries
     * are all 0.45, so those steps give the same result, and 0.58 applied to 1000 gives 580.
     */
    public static final double PERCENTAGE_SPACE_FOR_FOUR_INCH_DENSITY_DEVICE = 0.58;
    public static final double PERCENTAGE_SPACE_FOR_THREE_INCH_DENSITY_DEVICE = 0.45;
    public static final double PERCENTAGE_SPACE_FOR_TWO_INCH_DENSITY_DEVICE = 0.45;
    public static final double PERCENTAGE_SPACE_FOR_ONE_AND_HALF_INCH_DENSITY_DEVICE = 0.47;
    public static final double PERCENTAGE_SPACE_FOR_ONE_INCH_DENSITY_DEVICE = 0.45;

    /**
     * The sync set is never lower than the matching plain set above. For example, four-inch is
     * 0.70 against 0.58, and one-and-a-half-inch is 0.55 against 0.47.
     */
    public static final double PERCENTAGE_SPACE_FOR_FOUR_INCH_DENSITY_DEVICE_FOR_SYNC = 0.70;
    public static final double PERCENTAGE_SPACE_FOR_THREE_INCH_DENSITY_DEVICE_FOR_SYNC = 0.65;
    public static final double PERCENTAGE_SPACE_FOR_TWO_INCH_DENSITY_DEVICE_FOR_SYNC = 0.60;
    public static final double PERCENTAGE_SPACE_FOR_ONE_AND_HALF_INCH_DENSITY_DEVICE_FOR_SYNC = 0.55;
    public static final double PERCENTAGE_SPACE_FOR_ONE_INCH_DENSITY_DEVICE_FOR_SYNC = 0.55;
    public static final String DOCUMENTS = "DR";
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";
    public static final String AUDIO = "audio";
    public static final String ARG_CLASS_SEC_ID = "class_sec_id";
    public static final String SELECTED_CONTACTS = "selected_contacts";
    public static final String CLASSROOM_COUNT = "C";
    public static final String CONTENT_TYPE = "content_type";
    public static final String ARG_PER_ID = "per_id";
    /**
     * TIME_OUT and CONNECTION_TIME_OUT are both 60000. SYNC_TIME_LIMIT is a long equal to 20 ×
     * 60000, so in the same unit it is twenty of these timeouts.
     */
    public static final int TIME_OUT = 60000;
    public static final long SYNC_TIME_LIMIT = 1200000;
    public static final int CONNECTION_TIME_OUT = 60000;
    public static final String show_all = "show_all";
    public static final int IMAGE_SLIDE_UP_TIME = 600;
    public static final String DOC = "D";
    /**
     * Media kind letters here are "V", "I" and "A" for video, image and audio, while the message
     * codes above use "M" for video and "V" for audio. Which set a value came from decides how a
     * letter reads.
     */
    public static final String VIDEO_TYPE = "V";
    public static final String IMAGE_TYPE = "I";
    public static final String AUDIO_TYPE = "A";
    /**
     * Three key strings follow, one for each media kind, each formed from the kind name plus
     * "_url".
     */
    public static final String VIDEO_URL = "video_url";
    public static final String IMAGE_URL = "image_url";
    public static final String AUDIO_URL = "audio_url";
    public static final String IS_ACTIVATION = "is_activation";
    /**
     * A mutable static starting at "0". Whatever value was last assigned is what every later
     * reader gets, so the order in which callers write it matters.
     */
    public static String defaultSecCode = "0";
    public static final String GET_SUBJECT_LIST_API = "getContentLibSubjects";
    // Regex for splitting values joined with "||"
    public static final String SEPERATOR = "\\|\\|";
}
