/*
 * Drives the timetable screens through Robolectric and checks both what they show and what the
 * fake school server ends up holding. The screens covered are the teacher and class timetables,
 * marking a teacher on leave, assigning a cover teacher, cancelling leave, holidays, the
 * substitution report mail and refused requests. Each test seeds or inspects the `server` lists
 * (tt_leaves, tt_substitutions, tt_days, outbox) and the one `today` string. It then clicks
 * through the activities and waits on screen text or toasts. Tests that need a leave call
 * bharatAbsentToday before opening any screen, so the leave is already stored when the timetable
 * first loads.
 */
package com.beltero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.beltero.adapter.AssignHolidayListAdapter;
import com.beltero.activities.TimetableActivity;
import com.beltero.activities.TimetableAddLeaveTeacherActivity;
import com.beltero.activities.TimetableAssignDayActivity;
import com.beltero.activities.Timetable_TeacherAssign;
import com.beltero.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The screen is tall enough to show a substitution view's periods to cover at once. */
@Config(qualifiers = "h1000dp")
public class TimetableTest extends AppTestBase {

    /**
     * Built with the app's own date formatter, so the seeded leave date, the expected sub_id
     * (today + "_P2_C6A") and the report subject all share one format.
     */
    private final String today = Utils.getDateStringFromLongDate(Calendar.getInstance().getTimeInMillis());

    /** Opens school 1's home as T1 and taps the drawer's TT entry. */
    private ActivityController<TimetableActivity> fromDrawer() {
        // nextController hands back a controller for the activity that the drawer tap started, so
        // tests can drive its lifecycle.
        return nextController(tapInDrawer("1", "TT"), TimetableActivity.class);
    }

    /** Teacher T2 (Bharat Menon: 6 B Period 1, 6 A Period 2, 7 A Period 4) is on leave today. */
    private void bharatAbsentToday() {
        JsonObject leave = new JsonObject();
        leave.addProperty("sch_id", "1");
        leave.addProperty("dat", today);
        leave.addProperty("teacher_id", "T2");
        leave.addProperty("abs_typ", "F");
        leave.addProperty("per_arr", "");
        // This must stay the only leave in the list: cancelledLeaveIsNoLongerListed expects the
        // list to be empty after one cancel.
        server.list("tt_leaves").add(leave);
    }

    private TimetableActivity substitutionView() {
        TimetableActivity timetable = fromDrawer().get();
        // The substitution tab is clicked only once the teacher timetable's first load has shown
        // its periods.
        idleUntil(() -> screenText(timetable).contains("Period 1"));
        timetable.findViewById(R.id.subs_tab).performClick();
        return timetable;
    }

    @Test
    public void teacherAndClassTimetablesShowTheirPeriods() {
        TimetableActivity timetable = fromDrawer().get();
        idleUntil(() -> screenText(timetable).contains("Anita Rao, "));
        String periods = screenText(timetable);
        // Anita Rao (T1) teaches periods 1, 3 and 4 and has no Period 2. That free period is why
        // she is the one teacher offered for Bharat's Period 2 cover later. The failure message is
        // the whole screen text.
        assertTrue(periods, periods.contains("Period 1 (09:00-09:45)\n6 A  English") && periods.contains("Period 3 (10:45-11:30)\n7 A  English")
                && periods.contains("Period 4 (11:30-12:15)\n6 B  English") && !periods.contains("Period 2"));

        timetable.findViewById(R.id.class_tab).performClick();
        // The class view opens on 6 A, whose Period 2 is Bharat Menon's Maths.
        idleUntil(() -> screenText(timetable).contains("Period 2 (09:45-10:30)\nMaths  Bharat Menon"));
        ((Spinner) timetable.findViewById(R.id.class_tt_spinner)).setSelection(2, false);
        idleUntil(() -> screenText(timetable).contains("Period 2 (09:45-10:30)\nHistory  Dev Kapoor"));
    }

    @Test
    public void teacherMarkedAbsentHasTheirPeriodsListedToCover() {
        ActivityController<TimetableActivity> controller = fromDrawer();
        TimetableActivity timetable = controller.get();
        timetable.findViewById(R.id.subs_tab).performClick();
        // With no leave stored, the substitution view shows its no-information view.
        idleUntil(() -> timetable.subs_No_information_tt.getVisibility() == View.VISIBLE);
        timetable.findViewById(R.id.subs_add_leave_btn).performClick();
        // The timetable is taken to stopped while the leave screen is on top. The
        // restart().resume() below then returns it through the lifecycle calls under which the new
        // leave appears.
        controller.pause().stop();

        TimetableAddLeaveTeacherActivity leave = next(timetable, TimetableAddLeaveTeacherActivity.class);
        idleUntil(() -> screenText(leave).contains("Bharat Menon"));
        ListView teachers = leave.findViewById(R.id.leave_teacher_list);
        // Row 1 of the teacher list is Bharat Menon, as the stored teacher_id T2 confirms.
        teachers.performItemClick(teachers.getAdapter().getView(1, null, teachers), 1, 1);
        leave.findViewById(R.id.leave_save_btn).performClick();
        // The dialog is captured right after the save click, so the check after the screen
        // finishes shows that the same dialog was closed.
        Dialog saving = ShadowDialog.getLatestDialog();
        idleUntil(leave::isFinishing);
        assertFalse(saving.isShowing());
        assertEquals("T2", server.list("tt_leaves").get(0).getAsJsonObject().get("teacher_id").getAsString());

        controller.restart().resume();
        // Periods 1 and 4 are both listed as not assigned, and Bharat's name points at no cover
        // teacher.
        idleUntil(() -> screenText(timetable).contains("Period 4  7 A  Maths\nBharat Menon -> not assigned"));
        assertTrue(screenText(timetable).contains("Period 1  6 B  Maths\nBharat Menon -> not assigned"));
    }

    @Test
    public void freeTeacherAssignedToAPeriodIsHeldAndShown() {
        bharatAbsentToday();
        TimetableActivity timetable = substitutionView();
        idleUntil(() -> screenText(timetable).contains("Period 2  6 A  Maths"));
        ListView covers = timetable.findViewById(R.id.tt_list);
        // Row 1 is the Period 2, 6 A cover; the stored sub_id ends in _P2_C6A.
        covers.performItemClick(covers.getAdapter().getView(1, null, covers), 1, 1);

        // The start request is peeked before next() takes it, because receiveResult needs that
        // same Intent to deliver the result back.
        Intent request = shadowOf(timetable).peekNextStartedActivity();
        Timetable_TeacherAssign assign = next(timetable, Timetable_TeacherAssign.class);
        idleUntil(() -> screenText(assign).contains("Anita Rao"));
        ListView teachers = assign.findViewById(R.id.assign_teacher_list);
        // Only Anita Rao is free in Period 2, so exactly one teacher is offered.
        assertEquals(1, teachers.getAdapter().getCount());
        teachers.performItemClick(teachers.getAdapter().getView(0, null, teachers), 0, 0);
        Dialog saving = ShadowDialog.getLatestDialog();
        idleUntil(assign::isFinishing);
        assertFalse(saving.isShowing());
        JsonObject substitution = server.list("tt_substitutions").get(0).getAsJsonObject();
        // The sub_id is the date, then P plus the period and C plus the class. For Period 2 of 6 A
        // this is today + "_P2_C6A".
        assertEquals(today + "_P2_C6A", substitution.get("sub_id").getAsString());
        assertEquals("T1", substitution.get("steach_id").getAsString());

        // The result is RESULT_CANCELED with no data, yet the row below still shows the cover. The
        // refresh therefore does not depend on RESULT_OK.
        shadowOf(timetable).receiveResult(request, Activity.RESULT_CANCELED, null);
        idleUntil(() -> screenText(timetable).contains("Period 2  6 A  Maths\nBharat Menon -> Anita Rao"));
    }

    @Test
    public void cancelledLeaveIsNoLongerListed() {
        bharatAbsentToday();
        TimetableActivity timetable = substitutionView();
        idleUntil(() -> screenText(timetable).contains("Bharat Menon ->"));
        ((Spinner) timetable.findViewById(R.id.subs_teacher_spinner)).setSelection(1, false);
        View cancel = timetable.findViewById(R.id.subs_cancel_leave_btn);
        idleUntil(() -> cancel.getVisibility() == View.VISIBLE && screenText(timetable).contains("Bharat Menon ->"));
        cancel.performClick();
        // Once the only leave is cancelled, the view falls back to its no-information view.
        idleUntil(() -> timetable.subs_No_information_tt.getVisibility() == View.VISIBLE);
        assertFalse(screenText(timetable).contains("Bharat Menon"));
        assertEquals(0, server.list("tt_leaves").size());
    }

    @Test
    public void holidayIsAddedAndRemoved() {
        TimetableActivity timetable = fromDrawer().get();
        timetable.findViewById(R.id.tt_holidays_btn).performClick();
        TimetableAssignDayActivity days = next(timetable, TimetableAssignDayActivity.class);
        // The tab opens on the school's already stored holiday.
        idleUntil(() -> screenText(days).contains("2025-08-15"));
        days.findViewById(R.id.assignday_tab).performClick();
        idleUntil(() -> screenText(days).contains("Sports Day"));
        ListView list = days.findViewById(R.id.assign_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        days.findViewById(R.id.assign_save_btn).performClick();
        // The list is waited on until it holds two rows: the stored holiday and the one just saved
        // from the Sports Day row.
        idleUntil(() -> list.getAdapter() instanceof AssignHolidayListAdapter && list.getAdapter().getCount() == 2);
        // The new row reads "Holiday", then the chosen day's name from the activity's own list
        // data, then today's date.
        assertTrue(screenText(days).contains("Holiday\n" + days.ttDayAssignListData.get(1).getDay_nam() + "\n" + today));
        assertEquals(2, server.list("tt_days").size());
        // The list hands a scrolled-away row back in for another entry.
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertTrue(screenText(recycled).contains(today));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.close_btn).getVisibility());

        // Closing row 1 removes the added holiday on the server and in the list.
        list.getChildAt(1).findViewById(R.id.close_btn).performClick();
        idleUntil(() -> list.getAdapter() instanceof AssignHolidayListAdapter && list.getAdapter().getCount() == 1);
        assertFalse(screenText(days).contains(today));
        assertEquals(1, server.list("tt_days").size());
        // The stored holiday that is left shows no close button.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.close_btn).getVisibility());
    }

    @Test
    public void substitutionReportGoesToTheOutbox() {
        bharatAbsentToday();
        TimetableActivity timetable = substitutionView();
        idleUntil(() -> screenText(timetable).contains("Bharat Menon ->"));
        timetable.findViewById(R.id.subs_report_btn).performClick();
        // This waits for the report dialog itself, the one with the address field, rather than any
        // other dialog shown first.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.subs_report_demail) != null);
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        // The address field opens already filled with the school's office address.
        assertEquals("office@greenfield.example", ((EditText) report.findViewById(R.id.subs_report_demail)).getText().toString());
        ((EditText) report.findViewById(R.id.subs_report_aemail)).setText("head@greenfield.example");
        ((EditText) report.findViewById(R.id.subs_report_notes)).setText("Exam week");
        report.findViewById(R.id.subs_report_send_btn).performClick();
        idleUntil(() -> !report.isShowing());
        String mail = server.outbox.get(server.outbox.size() - 1);
        // Both addresses are joined by ", " on the To line, and the subject carries today's date.
        // The uncovered Period 2 line is in the body, and the notes come last.
        assertTrue(mail, mail.startsWith("To: office@greenfield.example, head@greenfield.example\nSubject: Substitution report for " + today)
                && mail.contains("Period 2, 6 A Maths: Bharat Menon absent, not covered") && mail.endsWith("Notes: Exam week"));

        // A report that the server fails to send is not called sent.
        server.on("sendSubEmail", r -> {
            throw new IllegalStateException("the mail server is down");
        });
        timetable.findViewById(R.id.subs_report_btn).performClick();
        // This waits for a new report dialog, not the closed one from the first send.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != report
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.subs_report_send_btn) != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.subs_report_send_btn).performClick();
        // The failed send ends in the server_error toast.
        idleUntilToast(timetable.getString(R.string.server_error));
    }

    @Test
    public void refusedRequestsCloseTheProgressDialog() {
        bharatAbsentToday();
        // The refusal is set before the timetable opens, so the first load gets it.
        refuse("getTTeacherMaster", "No timetable today.");
        TimetableActivity timetable = fromDrawer().get();
        idleUntilToast("No timetable today.");
        refuse("getTTSubData", "No covers today.");
        timetable.findViewById(R.id.subs_tab).performClick();
        idleUntilToast("No covers today.");
        refuse("getTTSubMaster", "No substitutions today.");
        timetable.findViewById(R.id.teacher_tab).performClick();
        // Going back to the teacher tab asks for the teacher timetable again and is refused again.
        idleUntilToast("No timetable today.");
        timetable.findViewById(R.id.subs_tab).performClick();
        // With getTTSubMaster and getTTSubData both refused, the toast shown is getTTSubMaster's
        // message.
        idleUntilToast("No substitutions today.");

        refuse("saveTeacherAttendance", "Leave cannot be entered today.");
        timetable.findViewById(R.id.subs_add_leave_btn).performClick();
        TimetableAddLeaveTeacherActivity leave = next(timetable, TimetableAddLeaveTeacherActivity.class);
        idleUntil(() -> screenText(leave).contains("Chitra Iyer"));
        ListView teachers = leave.findViewById(R.id.leave_teacher_list);
        // Row 1 here is Chitra Iyer's list position, as the wait above shows.
        teachers.performItemClick(teachers.getAdapter().getView(1, null, teachers), 1, 1);
        leave.findViewById(R.id.leave_save_btn).performClick();
        idleUntilToast("Leave cannot be entered today.");
        // After a refused save, the leave screen stays open so the entry is not lost.
        assertFalse(leave.isFinishing());

        Timetable_TeacherAssign assign = launch(Timetable_TeacherAssign.class, new Intent()
                .putExtra("school_id", "1").putExtra("date", today).putExtra("sub_id", today + "_P2_C6A"));
        idleUntil(() -> screenText(assign).contains("Anita Rao"));
        // The leave is removed after the free list has loaded. The list still offers Anita Rao,
        // but the server no longer holds the leave when she is picked.
        server.list("tt_leaves").remove(0);
        ListView free = assign.findViewById(R.id.assign_teacher_list);
        free.performItemClick(free.getAdapter().getView(0, null, free), 0, 0);
        idleUntilToast("The teacher is not free in this period");
        // After the refusal the assign screen stays open.
        assertFalse(assign.isFinishing());
    }
}
