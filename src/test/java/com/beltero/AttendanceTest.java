/*
 * Checks the attendance screens of school 1: the class counts for today and for a picked day,
 * marking absentees from a class's student list, and one class's absentee list. It also checks the
 * exam-report menu that leads to three mark-entry grids. Most tests first add records to the
 * server's attendance list with mark, dated relative to the device clock. They then open the
 * screen through the drawer and wait for a class label such as "6 A (2)". Screens that open a
 * dialog on start are left until the latest dialog no longer shows before any tap.
 */
package com.beltero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.beltero.activities.AbsentAttStudentListActivity;
import com.beltero.activities.AttendanceActivity;
import com.beltero.activities.AttendanceStudentListActivity;
import com.beltero.activities.MarkEntryActivity;
import com.beltero.activities.MarkEntryAttendanceActivity;
import com.beltero.activities.MarkEntryCoScholasticActivity;
import com.beltero.activities.MarkExamReportActivity;
import com.beltero.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AttendanceTest extends AppTestBase {

    /**
     * Both dates are computed once, when the class loads, and are formatted by the app's own Utils
     * so that they take the form the app uses.
     */
    private static final String TODAY = day(0), YESTERDAY = day(-1);

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into month and year, so an offset of -1 on the first of a month
        // gives the last day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
    }

    /** A mark kept by the server, as saveAttData keeps it. */
    private void mark(String date, String classSecId, String studentId, String type) {
        JsonObject mark = new JsonObject();
        mark.addProperty("sch_id", "1");
        mark.addProperty("dat", date);
        mark.addProperty("class_sec_id", classSecId);
        mark.addProperty("stu_id", studentId);
        // The tests use "A" and "L" as types.
        mark.addProperty("abs_typ", type);
        server.list("attendance").add(mark);
    }

    private static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matching uses each item's toString, so an item matches if its label contains the
            // text anywhere. performItemClick with a null view still calls the list's item click
            // listener for position i.
            if (list.getAdapter().getItem(i).toString().contains(text)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void todaysAttendanceShowsTheSavedAbsenteesAndLateComers() {
        mark(TODAY, "C6A", "S1", "A");
        mark(TODAY, "C6A", "S2", "A");
        mark(TODAY, "C7A", "S6", "L");
        // Yesterday's 6 B record must not show among today's classes.
        mark(YESTERDAY, "C6B", "S4", "A");
        // A tt_leaves entry for teacher T2 on today's date, after which the screen is expected to
        // name Bharat Menon and to show no "Late staff" heading.
        JsonObject leave = new JsonObject();
        leave.addProperty("sch_id", "1");
        leave.addProperty("dat", TODAY);
        leave.addProperty("teacher_id", "T2");
        leave.addProperty("abs_typ", "F");
        server.list("tt_leaves").add(leave);
        AttendanceActivity attendance = fromDrawer("1", "AT", AttendanceActivity.class);
        idleUntil(() -> screenText(attendance).contains("6 A (2)"));
        String text = screenText(attendance);
        assertTrue(text.contains("7 A (1)") && text.contains("Bharat Menon"));
        assertFalse(text.contains("6 B"));
        assertFalse(text.contains("Late staff"));
    }

    @Test
    public void pickingAnotherDateShowsThatDatesAttendance() {
        mark(YESTERDAY, "C6B", "S4", "A");
        AttendanceActivity attendance = fromDrawer("1", "AT", AttendanceActivity.class);
        // The date tap has to wait until the dialog shown on start has closed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        attendance.findViewById(R.id.date).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // DatePicker months and Calendar.MONTH both count from zero, so the values pass straight
        // through.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> screenText(attendance).contains("6 B (1)"));
        // The picked day is shown in dd-MM-yyyy form.
        assertTrue(screenText(attendance).contains(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(yesterday.getTime())));
    }

    @Test
    public void markingTwoStudentsAbsentIsSavedAndShown() {
        AttendanceActivity attendance = fromDrawer("1", "AT", AttendanceActivity.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        attendance.findViewById(R.id.imagebtnadd).performClick();
        // The wait checks for the classLV view itself, so the dialog shown earlier is not mistaken
        // for the class dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.classLV) != null);
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.classLV), "6 A");
        AttendanceStudentListActivity students = next(attendance, AttendanceStudentListActivity.class);
        ListView list = students.findViewById(R.id.studentLV);
        // Class 6 A has three students. Positions 0 and 2 are the first and third of them.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        students.findViewById(R.id.saveBtn).performClick();
        idleUntil(students::isFinishing);
        // Saving stores one attendance record per ticked student, two here, and a message naming
        // Kabir Singh goes through the server's outbox.
        assertEquals(2, server.list("attendance").size());
        assertTrue(server.outbox.toString().contains("Kabir Singh"));
        // The attendance screen is restarted by hand after the student list finishes, and its
        // count for 6 A is then expected to read 2.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(attendance);
        idleUntil(() -> screenText(attendance).contains("6 A (2)"));
    }

    @Test
    public void aClassesAbsenteesAreListed() {
        mark(TODAY, "C6A", "S1", "A");
        mark(TODAY, "C6A", "S3", "A");
        // With two "A" records and one "L" record in 6 A, the label counts 2 and the absentee list
        // leaves out Diya Patel.
        mark(TODAY, "C6A", "S2", "L");
        AttendanceActivity attendance = fromDrawer("1", "AT", AttendanceActivity.class);
        idleUntil(() -> screenText(attendance).contains("6 A (2)"));
        tapRow(attendance.findViewById(R.id.stu_att_listView), "6 A");
        AbsentAttStudentListActivity absentees = next(attendance, AbsentAttStudentListActivity.class);
        String text = screenText(absentees);
        // The numbers are 1 and 3, not 1 and 2, so absentees keep their position in the class.
        assertTrue(text.contains("6 A") && text.contains("1. Aarav Shah") && text.contains("3. Kabir Singh"));
        assertFalse(text.contains("Diya Patel"));
    }

    @Test
    public void examReportRowsOpenTheirClassGridsWhichTheSearchNarrows() {
        MarkExamReportActivity report = fromDrawer("1", "ME", MarkExamReportActivity.class);
        LinearLayout rows = report.findViewById(R.id.dashboardLL);
        idleUntil(() -> rows.getChildCount() == 3);
        // Three rows and no "Report Cards" entry.
        assertFalse(screenText(report).contains("Report Cards"));
        Class<?>[] screens = {MarkEntryActivity.class, MarkEntryAttendanceActivity.class, MarkEntryCoScholasticActivity.class};
        // The screen classes and the background colours line up with the rows by index.
        int[] colours = {0xFF3C98FE, 0xFF2E7D32, 0xFFF57C00};
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], ((GradientDrawable) rows.getChildAt(i).findViewById(R.id.menuRL).getBackground())
                    .getColor().getDefaultColor());
            rows.getChildAt(i).findViewById(R.id.menuRL).performClick();
            // asSubclass narrows the Class<?> so that next can return an Activity.
            Activity screen = next(report, screens[i].asSubclass(Activity.class));
            GridView grid = screen.findViewById(R.id.classGV);
            // Each grid lists three classes. Typing "6 b" leaves one, so the grid search ignores
            // case and runs as the text changes.
            idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
            assertTrue(screenText(screen).contains("Completed"));
            ((EditText) screen.findViewById(R.id.searchET)).setText("6 b");
            idleUntil(() -> grid.getAdapter().getCount() == 1);
        }
    }
}
