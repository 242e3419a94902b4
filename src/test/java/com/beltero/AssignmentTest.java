/*
 * Drives the assignment screens of school 1 under Robolectric and checks them against the server's
 * stored lists. It covers the assignment list, the edit and delete popup, and one assignment's
 * student list with its status tiles, search and paging. It also covers mark entry and the
 * attachment image viewer. The helpers launch the list, find a row by scrolling the RecyclerView
 * one position at a time, and open the student list of "Fractions worksheet". Each test then waits
 * with idleUntil for the text or adapter change it expects, and calls settle after a list changes
 * so that a late paging answer cannot be taken as the next list.
 */
package com.beltero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltero.activities.AssignmentActivity;
import com.beltero.activities.AssignmentStudentListActivity;
import com.beltero.activities.ContentImageActivity;
import com.beltero.imagecaching.MenorImageView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** On a phone-sized screen, so that a class's students show together. */
@Config(qualifiers = "w411dp-h891dp")
public class AssignmentTest extends AppTestBase {

    /** The assignment list of school 1 as the activated teacher T1 sees it. */
    private AssignmentActivity assignments() {
        activate();
        AssignmentActivity screen = launch(AssignmentActivity.class, new Intent().putExtra("school_id", "1"));
        // Waiting for the "Poem recitation" title makes sure the list has been filled before
        // callers search it for rows.
        idleUntil(() -> screenText(screen).contains("Poem recitation"));
        return screen;
    }

    /** The row of the assignment with the title, scrolled into view. */
    private static View row(AssignmentActivity screen, String title) {
        // Only rows on screen have view holders, so each position is scrolled to and bound before
        // its name view is read.
        RecyclerView list = screen.findViewById(R.id.assignment_RecyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // The lambda can only capture an effectively final local, so i is copied into
            // position.
            int position = i;
            idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return row;
            }
        }
        // Reaching the end of the adapter without a match fails the test and names the title.
        throw new AssertionError("no row " + title);
    }

    /** Opens the modify popup of the assignment and taps its entry. */
    private static void modify(AssignmentActivity screen, String title, int entry) {
        // The modify icon opens a PopupWindow rather than a dialog. The entry, a view id such as
        // R.id.modify_edit_TextView, is therefore looked up in the application's latest popup
        // window.
        row(screen, title).findViewById(R.id.noticeboard_item_Modify_ImageView).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    /** The students of "Fractions worksheet" (class 6 A), opened from its row. */
    private AssignmentStudentListActivity fractionStudents() {
        AssignmentActivity screen = assignments();
        // The row's student_list view starts AssignmentStudentListActivity.
        row(screen, "Fractions worksheet").findViewById(R.id.student_list).performClick();
        AssignmentStudentListActivity students = next(screen, AssignmentStudentListActivity.class);
        RecyclerView tiles = students.findViewById(R.id.status_recyclerview);
        // The wait for four tile children matches the All, Completed, Not Completed and Late tiles
        // that the tests read.
        idleUntil(() -> screenText(students).contains("Kabir Singh") && tiles.getChildCount() == 4);
        settle();
        return students;
    }

    /**
     * Lets the requests still under way come back: binding a list's last row asks for more, and an answer that
     * arrives while the screen waits for a new list would be taken as that list.
     */
    private static void settle() {
        // Half a second of wall-clock time is idled through, because no single view change marks
        // the stray answers as arrived.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Adds pupils 1 to count to class 6 A; none of them has handed in "Fractions worksheet". */
    private void addPupils(int count) {
        // Ids run P1, P2 and so on, and names run "Pupil 1", "Pupil 2" and so on. A later test
        // finds "Pupil 12" by this naming.
        for (int i = 1; i <= count; i++) {
            JsonObject pupil = new JsonObject();
            pupil.addProperty("stu_id", "P" + i);
            pupil.addProperty("name", "Pupil " + i);
            pupil.addProperty("class_sec_id", "C6A");
            server.list("students").add(pupil);
        }
    }

    @Test
    public void assignmentsFromTheDrawerShowWithTheirDetails() {
        // An attachment without a subject code shows no download.
        server.find("assignments", "assign_id", "AS3").remove("code");
        // Opens the list through the drawer entry "AS" of school 1 instead of launching it
        // directly.
        AssignmentActivity screen = fromDrawer("1", "AS", AssignmentActivity.class);
        idleUntil(() -> screenText(screen).contains("Poem recitation"));
        View essay = row(screen, "Essay: My favourite book");
        // The essay's detail lines appear in this order in the screen text, one per line:
        // description, subject, a date, a time and a second date.
        assertTrue(screenText(screen).contains("Three hundred words, in your own hand.\nEnglish\n2026-12-15\n10:00\n2026-12-19"));
        assertTrue(screenText(screen).contains("Bharat Menon"));
        // The essay's modify icon is GONE, unlike that of the assignments the other tests edit and
        // delete.
        assertEquals(View.GONE, essay.findViewById(R.id.noticeboard_item_Modify_ImageView).getVisibility());
        View fractions = row(screen, "Fractions worksheet");
        // The maximum mark 25 shown here is the same one that reads "Marks: 18 / 25" after
        // marking.
        assertEquals("25", ((TextView) fractions.findViewById(R.id.max_mark_Txt)).getText().toString());
        assertEquals("MA", ((TextView) fractions.findViewById(R.id.lay)).getText().toString());
        // Because its code was removed above, Leaf collection's attachment shows no Download view.
        assertEquals(View.GONE, row(screen, "Leaf collection").findViewById(R.id.Download).getVisibility());
    }

    @Test
    public void editedAssignmentIsKeptAndDeletedOneIsGone() {
        AssignmentActivity screen = assignments();
        RecyclerView list = screen.findViewById(R.id.assignment_RecyclerView);
        // The adapter is kept so the wait can notice when the screen swaps in a new one after the
        // save. An edit leaves the item count unchanged, so comparing counts would not work.
        RecyclerView.Adapter<?> before = list.getAdapter();
        modify(screen, "Fractions worksheet", R.id.modify_edit_TextView);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.edit_second_EditText)).setText("Exercise 4.3 as well.");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter() != before);
        // On the server the description changes and the title stays, so the dialog's second field
        // edits only the description.
        JsonObject stored = server.find("assignments", "assign_id", "AS1");
        assertEquals("Exercise 4.3 as well.", stored.get("description").getAsString());
        assertEquals("Fractions worksheet", stored.get("title").getAsString());
        View edited = row(screen, "Fractions worksheet");
        // The row shows the description in the view with id Assignedto.
        assertEquals("Exercise 4.3 as well.", ((TextView) edited.findViewById(R.id.Assignedto)).getText().toString());

        modify(screen, "Poem recitation", R.id.modify_delete_TextView);
        // Deleting leaves three rows, so the list held four before.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertNull(server.find("assignments", "assign_id", "AS4"));
        // Scrolling back to the top brings the first rows into view, so the screen text can show
        // that Leaf collection is still listed and Poem recitation is gone.
        list.scrollToPosition(0);
        idleUntil(() -> screenText(screen).contains("Leaf collection"));
        assertFalse(screenText(screen).contains("Poem recitation"));
    }

    @Test
    public void studentsShowWithCountsAndAreFilteredByStatusAndSearched() {
        AssignmentStudentListActivity students = fractionStudents();
        RecyclerView tiles = students.findViewById(R.id.status_recyclerview);
        // Each tile reads count, then label: 3 All, 2 Completed, 0 Not Completed and 1 Late. Diya
        // Patel is the one late student.
        assertTrue(screenText(students).contains("3\nAll\n2\nCompleted\n0\nNot Completed\n1\nLate"));
        assertTrue(screenText(students).contains("Diya Patel\nLate"));

        // The second tile is Completed, and tapping it drops the late Diya Patel from the list.
        tiles.getChildAt(1).performClick();
        idleUntil(() -> !screenText(students).contains("Diya Patel"));
        settle();
        RecyclerView list = students.findViewById(R.id.student_list_view);
        RecyclerView.Adapter<?> filtered = list.getAdapter();
        // One added pupil has not handed in. The refresh listener is read out of the
        // SwipeRefreshLayout by reflection and called directly, as a swipe would call it.
        addPupils(1);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                students.findViewById(R.id.studentlist_SwipeRefreshLayout), "mListener")).onRefresh();
        idleUntil(() -> list.getAdapter() != filtered);
        settle();
        // The reloaded list still holds only completed students, so the chosen tile survives a
        // refresh.
        assertTrue(screenText(students).contains("Aarav Shah\nCompleted"));
        assertTrue(screenText(students).contains("Kabir Singh\nCompleted"));
        assertFalse(screenText(students).contains("Diya Patel"));
        // The tile counts can update after the list, hence the wait. The 3 students plus the new
        // pupil give 4 in All, and the new pupil is the 1 Not Completed.
        idleUntil(() -> screenText(students).contains("4\nAll\n2\nCompleted\n1\nNot Completed\n1\nLate"));

        EditText search = students.findViewById(R.id.messageSearchET);
        search.setText("kab");
        // The search runs on the keyboard's search action rather than on typing. "kab" must match
        // "Kabir Singh", so matching ignores case.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> !screenText(students).contains("Aarav Shah"));
        assertTrue(screenText(students).contains("Kabir Singh"));
    }

    @Test
    public void theNextPageOfStudentsKeepsTheChosenStatus() {
        // Twelve pupils who have not handed in make the Not Completed list longer than its first
        // page.
        addPupils(12);
        AssignmentStudentListActivity students = fractionStudents();
        RecyclerView tiles = students.findViewById(R.id.status_recyclerview);
        RecyclerView list = students.findViewById(R.id.student_list_view);
        // The third tile is Not Completed. Kabir Singh, who handed in, must be gone before paging
        // starts.
        tiles.getChildAt(2).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() >= 10 && !screenText(students).contains("Kabir Singh"));
        // Position 9 is the tenth row, and binding it asks for the next page.
        list.scrollToPosition(9);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        settle();
        // Exactly twelve rows means the next page kept the Not Completed filter: only the added
        // pupils, none of the three original students. settle runs first so a late answer cannot
        // change the count.
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        idleUntil(() -> screenText(students).contains("Pupil 12\nNot Completed"));
    }

    @Test
    public void marksAndFeedbackAreKeptAndShown() {
        AssignmentStudentListActivity students = fractionStudents();
        RecyclerView list = students.findViewById(R.id.student_list_view);
        // Position 2 of the unfiltered list is Kabir Singh's row, as the later text check shows.
        // Its mark entry view opens the marks dialog.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.student_enter_marks_Txt).performClick();
        AlertDialog marks = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) marks.findViewById(R.id.edit_first_EditText)).setText("18");
        ((EditText) marks.findViewById(R.id.edit_second_EditText)).setText("Well done");
        marks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> screenText(students).contains("Kabir Singh\nCompleted\nMarks: 18 / 25\nWell done"));
        // Marks and feedback are stored on the submissions entry whose stu_id is S3, the student
        // marked above.
        for (JsonElement e : server.find("assignments", "assign_id", "AS1").getAsJsonArray("submissions")) {
            if ("S3".equals(e.getAsJsonObject().get("stu_id").getAsString())) {
                assertEquals("18", e.getAsJsonObject().get("marks").getAsString());
                assertEquals("Well done", e.getAsJsonObject().get("feedback").getAsString());
            }
        }
    }

    @Test
    public void attachedImageOpensInTheImageView() {
        AssignmentActivity screen = assignments();
        // The Download view of Leaf collection's attachment opens ContentImageActivity. The test
        // passes once the image view holds a decoded bitmap.
        row(screen, "Leaf collection").findViewById(R.id.Download).performClick();
        ContentImageActivity image = next(screen, ContentImageActivity.class);
        MenorImageView view = image.findViewById(R.id.content_image_View);
        idleUntil(() -> view.getDrawable() instanceof BitmapDrawable);
    }
}
