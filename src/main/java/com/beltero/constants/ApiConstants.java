/*
 * Collects the fixed strings the program shares: one absolute address of a single PHP script, many
 * short camel-case names grouped by feature under block comments, an application name, a temporary
 * folder name and a Y/N flag pair. Every member is a public static final String set from a
 * literal, so each is a compile-time constant that the Java compiler copies into any class reading
 * it. After a value here is edited, those classes must be recompiled before they see it. The class
 * holds no methods and no mutable state.
 */
package com.beltero.constants;

public class ApiConstants {
    /**
     * A yes/no pair kept as one-letter strings rather than booleans; String.equals is
     * case-sensitive, so a lowercase letter received from elsewhere would match neither constant.
     */
    public static final String MSG_LIKE_YES = "Y";
    public static final String MSG_LIKE_NO = "N";
    /**
     * An absolute HTTPS address ending in a PHP script; none of the other values in this class
     * contains a slash, so none of them carries a path of its own.
     */
    public static final String BASE_URL = "https://app-host.example/api/mapp7.php";
    /**
     * The plain and _v1 forms are separate values kept side by side, so moving a caller between
     * variants means referencing the other constant rather than editing either string.
     */
    public static final String GET_SCHOOl_LIST_API = "getSchoolList";
    public static final String GET_SCHOOl_LIST_API_V1 = "getSchoolList_v1";
    /**
     * TEMP_GALLERY further down starts with this same text but is written as its own literal, so
     * changing APP_NAME leaves TEMP_GALLERY unchanged.
     */
    public static final String APP_NAME = "teacher_app";
    public static final String ACTIVATION_API = "appActivation";
    public static final String ACTIVATION_API_V1 = "appActivation_v1";
    public static final String RESENT_ACTIVATION_API = "resendActivation";
    public static final String REGISTRATION_API = "appRegistration";
    public static final String MICRO_PHONE_PERMISSION = "microPhonePermission";
    public static final String STORAGE_PERMISSION = "storagePermission";
    /**
     * The _v8 suffix exists only in the value; the identifier carries no version, so the string
     * itself is the only place that shows which variant is named.
     */
    public static final String GET_HOME_STATUS = "getHomeStatus_v8";
    public static final String NOTIFICATION_LIST = "notificationList";
    public static final String SAVE_DEVICE = "save_device";
    public static final String CHECK_PIN = "checkPinLogin";
    public static final String CREATE_PIN = "createPinLogin";
    public static final String RESET_PIN = "resetPinRequest";
    public static final String SET_PIN = "setPinValue";
    public static final String GET_EXAM_DATA_API = "getMarkReportData";
    public static final String GET_EXAM_SMS_API = "meExamSMS";

    /*Notice Board*/
    public static final String GET_NOTICEBOARD = "getNoticeBoard";
    public static final String GET_SPECIFIC_NOTICEBOARD = "getSpecificNB";
    public static final String POST_NOTICEBOARD = "postNoticeBoard";
    public static final String MODIFY_NOTICEBOARD = "modifyNoticeBoard";
    public static final String REMOVE_NOTICEBOARD_POST = "removeNoticeBoard";
    /**
     * The identifier ends in _V2 while the value ends in _v4; anything that reads this constant
     * receives the _v4 string.
     */
    public static final String GET_NOTICEBOARD_V2 = "getNoticeBoard_v4";
    public static final String GET_POSTCONTACTLIST = "getPostContactList";
    public static final String LOAD_COMMENT = "loadNbComments";
    public static final String POST_LOAD_COMMENT = "postNbComments";

    /*Timetable Api*/
    public static final String GET_TIMETABLE_CLASS_MASTER = "getTClassMaster";
    /**
     * In this timetable block each identifier's leading word (GET_, SAVE_, REMOVE_, LOAD_) matches
     * the verb that starts its value, which several other blocks in this class do not keep.
     */
    public static final String GET_TIMETABLE_TEACHER_MASTER = "getTTeacherMaster";
    public static final String GET_TIMETABLE_CLASS_SPECIFIC_DATA = "getTClassData";
    public static final String GET_TIMETABLE_TEACHER_SPECIFIC_DATA = "getTTeacherData";
    public static final String SAVE_UNMAP_DATA = "saveUnmapData";
    public static final String GET_TIMETABLE_DAYMASTER = "getTTDayaMaster";
    public static final String GET_TIMETABLE_SUB_MASTER = "getTTSubMaster";
    public static final String GET_TIMETABLE_SUB_DATA = "getTTSubData";
    public static final String SAVE_TEACHER_ATTENDANCE = "saveTeacherAttendance";
    public static final String SAVE_TIMETABLE_HOLIDAY = "saveTTHoliday";
    public static final String GET_TIMETABLE_HOLIDAYLIST = "getTTHolidayList";
    public static final String REMOVE_HOLIDAY = "removeHoliday";
    public static final String LOAD_TEACHERATT_LIST = "loadTeachAttList";
    public static final String GET_REPORT_DOWN_API = "getReportDownload";

    /*Load Recent Messages*/
    public static final String GET_SPECIFICMSG_API = "getRecentMessages";

    /*Fee*/
    public static final String GET_FEE_DASHBOARD = "getFeeHomeMenu";
    public static final String GET_FEE_DATA = "getFeeData";
    public static final String GET_FEE_TRANSACTION_API = "getFeeTransaction";
    public static final String GET_FEE_ACTIVITY_API = "getFeeActivity";
    public static final String GET_FEE_DAILY_COLLECTION = "getDailyCollection";
    public static final String GET_FEE_UNPAID = "getFeeUnpaid";
    public static final String GET_FEE_FORCAST = "getFeeForecast";
    /**
     * In this block the identifiers mix Get_, Getget and GET_get prefixes, and two values end in
     * _v2 where neither identifier shows a version; the value, not the identifier, decides which
     * variant is named.
     */
    public static final String Get_FeeAllUnpaid = "getFeeAllUnpaid_v2";
    public static final String GetgetFeeUnpaidByClass = "getFeeUnpaidByClass";
    public static final String GetgetFeeUnpaidByAccYr = "getFeeUnpaidByAccYr_v2";
    public static final String GET_getFeeContactList = "getFeeContactList";
    public static final String GET_getFeeStudentList = "getFeeStudentList";

    /*Teachers Attendance*/
    public static final String GET_ATTENDANCE_DETAILS = "getAttendanceDetails";

    /*Message*/
    public static final String GET_MESSAGE_LIST_API = "getDailyNotice";

    /*Notice board filter*/
    public static final String LOAD_NB_FILTER="loadNbFilter";
    public static final String SAVE_NB_FILTER="saveNbFilter";

    /*Mark*/
    public static final String GET_MARK_DASHBOARD_DATA_API = "getMarkDashboardData";
    public static final String GET_COS_DASHBOARD_DATA_API = "getCosDashboardData";
    public static final String GET_MARK_MENU_DATA_API = "getMainmenu_v1";
    public static final String GET_MARK_LOCK_EXAM_API = "meLockExam";
    public static final String GET_MARK_LOCK_EXAM_SUB_API = "meLockExamSub";
    public static final String GET_MARK_COS_DATA_API = "getCosExamData";
    public static final String GET_MARK_COS_LIST_DATA_API = "getCosExamItemData_v1";
    public static final String GET_MARK_COS_SUBMENU_DATA_API = "getCosItemData";
    public static final String GET_MARK_EXAM_DATA_API = "getMarkExamData";
    public static final String GET_STUDENTMARKLIST= "getMarkExamStudData";
    public static final String GET_COS_STUDENTMARKLIST= "getCosExamStudData";
    public static final String SAVE_BULK_COS_DATA_API = "bulkCosdataApi";

    /*Mark Attendance*/
    public static final String GET_ATT_DASHBOARD_DATA_API = "getAttDashboardData";
    public static final String GET_ATT_EXAMLIST_DATA_API = "getAttData";
    public static final String GET_ATT_STUDENTMARKLIST= "getAttStudData";
    /**
     * ATT_STU_DATA_API and ATT_STU_ABS_API differ only by Abs inside their values, so a one-word
     * slip selects the other student data name.
     */
    public static final String ATT_STU_DATA_API = "getAttStudentData";
    public static final String ATT_STU_ABS_API= "getAttAbsStudentData";
    /**
     * Unlike the get-prefixed values around it, this value starts with save, even though the
     * identifier ends in LIST_API.
     */
    public static final String ATT_STU_ABS_LIST_API = "saveAttData";
    public static final String GET_ABSENT_LATE_API = "getAttendanceData";
    /**
     * These three identifiers are spelled exactly like their values, whereas preAuthInstKey below
     * holds only the shorter preAuth.
     */
    public static final String getAssignmentStats = "getAssignmentStats";
    public static final String getAssignmentStudentList = "getAssignmentStudentList";
    public static final String updateAssignmentFeedback = "updateAssignmentFeedback";
    public static final String preAuthInstKey = "preAuth";

    /*Mark Student list*/
    public static final String GET_STUD_LIST_API = "getStudentList";
    public static final String GET_STUDENT_PROFILE_API = "getStudentProfile";

    /*calendar*/
    public static final String SAVE_ALERT_TYPE = "saveAlertType";
    public static final String GET_CALENDAR_LIST_API = "getCalendarData";

    /*Substitution*/
    public static final String SAVE_SUBSITITION_DATA ="saveSubstitution";

    /*Feed Back*/
    public static final String GET_FEEDBACK_API ="getFeedBack";

    /*Alerts*/
    public static final String GET_ALERT_DATA ="getAlertData";
    public static final String GET_ALERT_DATA_V1 ="getAlertData_v1";

    /*Transport live data*/
    public static final String GET_TRANS_LIVE_API ="getLiveData";

    /*Transport trip data*/
    public static final String GET_TRANS_TRIP_DATA ="getTripData";
    public static final String GET_TRANS_TRIP_DATA_V1 ="getTripData_v1";
    public static final String GET_VEHICLE_ROUTE_LIST = "getVehicleRouteList";

    /*Notice board likes*/
    public static final String GET_NB_LIKE ="loadNblikeList";
    public static final String POST_NB_LIKE ="postNblike";

    /*Lounge*/
    public static final String GET_LOUNGE_LIST_API ="getLoungeData";
    public static final String GET_LOUNGE_DETAIL_API ="getLoungeDataById";

    /*Lounge lab*/
    public static final String GET_LOUNGE_V1 ="getLoungeData_v3";
    /**
     * As with GET_LOUNGE_V1 just above, whose identifier says V1 while its value ends in _v3, the
     * suffix inside each value is what names the variant.
     */
    public static final String GET_FBLISTAPI_V1 ="getFBListApi_v1";
    public static final String GET_VIEWPOSTLISTAPI_V1 ="viewPostListApi_v1";
    public static final String GET_REPLYPOSTAPI_V1 ="replyPostApi_v1";

    /*Substitution mail and contacts*/
    public static final String LOAD_SUBMAIL ="loadSubEmail";
    public static final String GET_CONTACT_DIRECTORY_API ="getContactData";
    public static final String SEND_SUB_EMAIL ="sendSubEmail";

    /*School Strength*/
    public static final String GET_SCHOOL_STRENGTH ="getSchoolStrength";

    /*manage fav*/
    public static final String MANAGE_MARK ="manageBkMark";

    /*Document Vault*/
    public static final String DOCUMENT_lIST ="getDocList";
    public static final String GET_DOCUMENT_VIEW ="getDocView";
    public static final String POST_DOCUMENT_COMMENT ="postDocComments";

    /*Temporary gallery folder*/
    public static final String TEMP_GALLERY = "teacher_app_temp";

    public static final String GET_DOC_VAULT_BY_ID = "getDocVaultbyId";
    public static final String SAVE_DOCUMENT_STATUS = "saveDocStatus";
    public static final String LOAD_SUBSITITION_TEACHER = "loadSubTeacher";

    public static final String GET_DOC_VAULT_STAFF_LIST = "getStaffList";
    public static final String SAVEDOCVAULT = "saveDocVault";

    /*Cancel Teacher Leave*/
    public static final String CANCEL_TEACHER_LEAVE = "cancelTeachLeave";

    public static final String Get_getAssignments = "getAssignments";

    /**
     * Holds a _v2 value under an identifier that names neither a version nor the ContentLib
     * wording of the value.
     */
    public static final String Get_StudentLib = "getContentLib_v2";

    public static final String GET_APPLICATION_DATA = "getApplicationDetails";

    /**
     * From here through getComReadRecp each identifier is spelled exactly like its value, so a
     * search for either finds the other.
     */
    public static final String postAssignments = "postAssignments";
    public static final String removeAssignment = "removeAssignment";

    public static final String uploadContentLib = "uploadContentLib";
    public static final String postContentLib = "postContentLib";
    public static final String getContentLibReadRecp = "getContentLibReadRecp";
    public static final String removeContentLib = "removeContentLib";
    public static final String getComReadRecp = "getComReadRecp";
    /**
     * Despite the URL in its identifier, the value is a single lowercase word with no scheme or
     * host, unlike BASE_URL.
     */
    public static final String LIKED_USR_BASE_URL = "likeduserbaseurl";

}
