/*
 * Checks the directory-style screens that the drawer opens: contacts, the paged document list with
 * bookmarks held on the server, the live-class web page and the calendar. Each test opens its
 * screen with fromDrawer for a school id and then polls with idleUntil until the server's data
 * shows. State shared with the app goes through the server field. Tests either read back what the
 * app wrote, such as bookmarks, or edit a record before launching, such as the installation's
 * teacher.
 */
package com.beltero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.beltero.activities.CalendarActivity;
import com.beltero.activities.ContactDirectoryActivity;
import com.beltero.activities.DocumentListActivity;
import com.beltero.activities.LiveClass;
import com.beltero.activities.NoticeboardActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DirectoryTest extends AppTestBase {
    @Test
    public void contactDirectoryShowsTheSchoolsContacts() {
        ContactDirectoryActivity contacts = fromDrawer("1", "CD", ContactDirectoryActivity.class);
        idleUntil(() -> screenText(contacts).contains("Ramesh Kulkarni"));
        // School 1 has four contacts, and the "no information" view must stay hidden once any
        // contact is shown.
        assertEquals(4, contacts.contactListView.getAdapter().getCount());
        assertEquals(View.GONE, contacts.noInformation.getVisibility());
    }

    @Test
    public void schoolWithoutContactsShowsNoInformation() {
        ContactDirectoryActivity contacts = fromDrawer("2", "CD", ContactDirectoryActivity.class);
        // School 2 covers the empty case: the screen makes noInformation visible instead of
        // showing an empty list.
        idleUntil(() -> contacts.noInformation.getVisibility() == View.VISIBLE);
        assertTrue(screenText(contacts).contains("No information available"));
    }

    @Test
    public void documentsShowTheFirstPageAndAppendTheNextAtTheEnd() {
        DocumentListActivity documents = fromDrawer("1", "DR", DocumentListActivity.class);
        RecyclerView list = documents.findViewById(R.id.document_RecyclerView);
        idleUntil(() -> screenText(documents).contains("Fee circular 2026-27"));
        // Scrolling to position 4 should reach the end of the first page. The count then rising to
        // 7 shows that the next page was appended behind the first one.
        list.scrollToPosition(4);
        idleUntil(() -> list.getAdapter().getItemCount() == 7);
        list.scrollToPosition(6);
        idleUntil(() -> screenText(documents).contains("Parent teacher meeting notice"));
    }

    @Test
    public void aDocumentOpensItsFileFromTheServer() throws Exception {
        DocumentListActivity documents = fromDrawer("1", "DR", DocumentListActivity.class);
        RecyclerView list = documents.findViewById(R.id.document_RecyclerView);
        // Waiting for the holder at position 1 makes sure the row is laid out before it is
        // clicked.
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click starts an activity whose data is the file URL. That URL must point at the test
        // server, and fetching it proves the server returns this document's content.
        String url = shadowOf(documents).getNextStartedActivity().getDataString();
        assertTrue(url, url.startsWith(server.baseUrl()));
        try (InputStream file = new URL(url).openStream()) {
            assertTrue(new String(file.readAllBytes(), StandardCharsets.UTF_8).startsWith("Winter break schedule"));
        }
    }

    @Test
    public void bookmarkIsHeldByTheServerAndShownInTheList() {
        DocumentListActivity documents = fromDrawer("1", "DR", DocumentListActivity.class);
        RecyclerView list = documents.findViewById(R.id.document_RecyclerView);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Clicking the first row's checkbox must store a bookmark on the server, not just toggle
        // the view.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.document_bookmark_CheckBox).performClick();
        idleUntil(() -> server.list("bookmarks").size() == 1);
        assertEquals("D1", server.list("bookmarks").get(0).getAsJsonObject().get("doc_id").getAsString());

        // A fresh screen loads the list again, so a checked box on row 0 and an unchecked box on
        // row 1 show that the bookmark state comes back from the server.
        DocumentListActivity again = fromDrawer("1", "DR", DocumentListActivity.class);
        RecyclerView listAgain = again.findViewById(R.id.document_RecyclerView);
        idleUntil(() -> listAgain.findViewHolderForAdapterPosition(1) != null);
        assertTrue(((CheckBox) listAgain.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.document_bookmark_CheckBox)).isChecked());
        assertTrue(!((CheckBox) listAgain.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.document_bookmark_CheckBox)).isChecked());
    }

    @Test
    public void liveClassLoadsTheMenusPageForTheTeacherAndSchool() throws Exception {
        LiveClass live = fromDrawer("1", "LC", LiveClass.class);
        // The loaded URL carries the teacher id and the school id as query parameters. Here they
        // are T1 and school 1.
        String url = shadowOf((WebView) live.findViewById(R.id.opwebview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/live?uid=T1&schid=1"));
        // Only the path and query of the loaded URL are reused against server.baseUrl(), so the
        // page comes from the test server whatever host the app put in front.
        try (InputStream page = new URL(server.baseUrl() + new URL(url).getFile()).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("Anita Rao") && html.contains("Greenfield High School"));
        }

        // A link that no installed app opens leaves the page as it is.
        shadowOf(live.getApplication()).checkActivities(true);
        WebView web = live.findViewById(R.id.opwebview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "classroom-app://join?room=6A"));
    }

    @Test
    public void liveClassOfAnotherTeacherLoadsThatTeachersPage() {
        String key = activate();
        // The installation created by activate is found by its key and moved to teacher T5, so
        // later requests from this installation stand for that teacher.
        server.find("installations", "inst_key", key).addProperty("teacher_id", "T5");
        Activity home = launch(NoticeboardActivity.class, new Intent().putExtra("school_id", "2").putExtra("schlist_flag", "Y"));
        tapDrawerEntry(home, "LC");
        LiveClass live = next(home, LiveClass.class);
        String url = shadowOf((WebView) live.findViewById(R.id.opwebview)).getLastLoadedUrl();
        // Both query values now follow the edited installation and the launched school, not T1 and
        // school 1.
        assertTrue(url, url.endsWith("/live?uid=T5&schid=2"));
    }

    @Test
    public void calendarShowsTheSchoolsEntries() {
        CalendarActivity calendar = fromDrawer("1", "CL", CalendarActivity.class);
        idleUntil(() -> screenText(calendar).contains("Christmas"));
        // A calendar row's text puts two spaces between the date and the entry's title.
        assertTrue(screenText(calendar).contains("2027-01-26  Holiday"));

        // Back from the calendar starts the home screen for the same school id and finishes the
        // calendar, rather than only returning to a previous screen.
        calendar.onBackPressed();
        Intent home = shadowOf(calendar).getNextStartedActivity();
        assertEquals(NoticeboardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("school_id"));
        assertTrue(calendar.isFinishing());
    }
}
