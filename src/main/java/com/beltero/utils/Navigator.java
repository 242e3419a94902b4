package com.beltero.utils;

import android.app.Activity;
import android.content.Intent;

import com.beltero.activities.AssignmentActivity;
import com.beltero.activities.AttendanceActivity;
import com.beltero.activities.CalendarActivity;
import com.beltero.activities.ClassroomActivity;
import com.beltero.activities.ContactDirectoryActivity;
import com.beltero.activities.DocumentListActivity;
import com.beltero.activities.LiveClass;
import com.beltero.activities.MarkExamReportActivity;
import com.beltero.activities.NewLoungeActivity;
import com.beltero.activities.NoticeboardActivity;
import com.beltero.activities.SpecificFeedbackActivity;
import com.beltero.activities.TimetableActivity;
import com.beltero.activities.TransportTripDataActivitity;

/**
 * Starts the screen of a drawer menu entry, with the extras that screen reads.
 */
public class Navigator {

    private static Intent intent(Activity activity, Class<?> screen, String schoolId) {
        return new Intent(activity, screen).putExtra("school_id", schoolId);
    }

    /** DN: the school's home, the noticeboard. */
    public static void startDailyNoticesActivity(Activity activity, String schoolId, String schoolName) {
        activity.startActivity(intent(activity, NoticeboardActivity.class, schoolId).putExtra("school_name", schoolName));
    }

    /** Back from a screen that the drawer opened: its school's home, then the screen closes. */
    public static void backToDailyNotices(Activity screen) {
        startDailyNoticesActivity(screen, screen.getIntent().getStringExtra("school_id"),
                screen.getIntent().getStringExtra("school_name"));
        screen.finish();
    }

    /**
     * A school from the school list, or the only one: its home. listSkipped closes the calling screen, and the home
     * is told that no school list lies beneath it.
     */
    public static void startSchoolHome(Activity activity, String schoolId, boolean listSkipped) {
        activity.startActivity(intent(activity, NoticeboardActivity.class, schoolId).putExtra("schlist_flag", listSkipped ? "N" : "Y"));
        if (listSkipped) {
            activity.finish();
        }
    }

    /** AT */
    public static void startAttendanceActivity(Activity activity, String schoolId) {
        activity.startActivity(intent(activity, AttendanceActivity.class, schoolId));
    }

    /** CD */
    public static void startContactDirectoryActivity(Activity activity, String schoolId, String schoolName) {
        activity.startActivity(intent(activity, ContactDirectoryActivity.class, schoolId).putExtra("school_name", schoolName));
    }

    /** DR */
    public static void startDocumentActivity(Activity activity, String schoolId) {
        activity.startActivity(intent(activity, DocumentListActivity.class, schoolId));
    }

    /** LC: the live class page at url, for the user UID. */
    public static void startLiveclassActivity(Activity activity, String schoolId, String schoolName, String startMonth,
                                              String url, String uid) {
        activity.startActivity(intent(activity, LiveClass.class, schoolId).putExtra("school_name", schoolName)
                .putExtra("start_month", startMonth).putExtra("url", url).putExtra("UID", uid));
    }

    /** LN */
    public static void startLoungeActivity(Activity activity, String schoolId, String schoolName) {
        activity.startActivity(intent(activity, NewLoungeActivity.class, schoolId).putExtra("school_name", schoolName));
    }

    /** CR */
    public static void startClassRoomNoticesActivity(Activity activity, String schoolId, String schoolName, String startMonth) {
        activity.startActivity(intent(activity, ClassroomActivity.class, schoolId).putExtra("school_name", schoolName)
                .putExtra("start_month", startMonth));
    }

    /** ME */
    public static void startMarkEntryActivity(Activity activity, String schoolId, String schoolName) {
        activity.startActivity(intent(activity, MarkExamReportActivity.class, schoolId).putExtra("school_name", schoolName));
    }

    /** TT */
    public static void startTimetableActivity(Activity activity, String schoolId, String schoolName, String showSchListFlag) {
        activity.startActivity(intent(activity, TimetableActivity.class, schoolId).putExtra("school_name", schoolName)
                .putExtra("schlist_flag", showSchListFlag));
    }

    /** TP */
    public static void startTransportActivity(Activity activity, String schoolId, String schoolName, String socketUrl) {
        activity.startActivity(intent(activity, TransportTripDataActivitity.class, schoolId).putExtra("school_name", schoolName)
                .putExtra("socket_url", socketUrl));
    }

    /** FB */
    public static void startFeedbackActivity(Activity activity, String schoolId) {
        activity.startActivity(intent(activity, SpecificFeedbackActivity.class, schoolId));
    }

    /** AS */
    public static void startAgg_AssignClass(Activity activity, String schoolId, String classId) {
        activity.startActivity(intent(activity, AssignmentActivity.class, schoolId));
    }

    /** CL */
    public static void startCalendarActivity(Activity activity, String schoolId, String schoolName) {
        activity.startActivity(intent(activity, CalendarActivity.class, schoolId).putExtra("school_name", schoolName));
    }

    /** FA: this app has no fee screen, so nothing opens. */
    public static void startFeeActivity(Activity activity, String schoolId, String schoolName, String showSchListFlag) {
    }

    /** SS: this app has no school strength screen, so nothing opens. */
    public static void startSchoolStrengthActivity(Activity activity, String schoolId) {
    }

    /** NT: this app has no notification screen, so nothing opens. */
    public static void startNotificationActivity(Activity activity, String schoolId) {
    }

    /** AD: this app has no admission screen, so nothing opens. */
    public static void startAdmissionActivity(Activity activity, String schoolId) {
    }

    /** FY: this app has no fee summary screen, so nothing opens. */
    public static void startAgg_fee(Activity activity, String schoolId, String value) {
    }

    /** EV: this app has no evaluation screen, so nothing opens. */
    public static void startAgg_EvaluationClass(Activity activity, String schoolId, String classId) {
    }

    /** LB: this app has no content library screen, so nothing opens. */
    public static void startAgg_ContentLibrary(Activity activity, String schoolId, String contentName) {
    }
}
