/*
 * Exercises the staff lounge feed: paging, recreation with an overlay open, search, a saved
 * filter, an attachment download, and likes with comments. Most tests start from lounge(), which
 * activates, launches the lounge for school 1 directly and waits until the newest post shows, so
 * every interaction begins on a filled list. Assertions check both the screen text and the
 * server's stored records. An action therefore counts only once the server holds it.
 */
package com.beltero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltero.activities.NewLoungeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class LoungeTest extends AppTestBase {

    /** The lounge of school 1 as the activated teacher T1, once its newest posts show. */
    private NewLoungeActivity lounge() {
        activate();
        NewLoungeActivity lounge = launch(NewLoungeActivity.class,
                new Intent().putExtra("school_id", "1").putExtra("school_name", "Greenfield High School"));
        idleUntil(() -> screenText(lounge).contains("report cards are due"));
        return lounge;
    }

    @Test
    public void drawerOpensTheLoungeWhichLoadsTheNextPageAtTheEnd() {
        NewLoungeActivity lounge = fromDrawer("1", "LN", NewLoungeActivity.class);
        idleUntil(() -> screenText(lounge).contains("report cards are due") && screenText(lounge).contains("Bharat Menon"));
        // "Staff lunch" must be absent before any scrolling, so it belongs to a later page than
        // the first load.
        assertFalse(screenText(lounge).contains("Staff lunch"));
        assertEquals("Lounge", ((TextView) lounge.findViewById(R.id.Title)).getText().toString());

        // Waiting for at least five items ensures the first page is in. Scrolling to the last item
        // then asks for more, and the count reaching exactly 8 shows that the next page was
        // appended.
        idleUntil(() -> postList(lounge).getAdapter().getItemCount() >= 5);
        postList(lounge).scrollToPosition(postList(lounge).getAdapter().getItemCount() - 1);
        idleUntil(() -> postList(lounge).getAdapter().getItemCount() == 8);
        postList(lounge).scrollToPosition(7);
        idleUntil(() -> screenText(lounge).contains("Tea and snacks"));
    }

    @Test
    public void loungeRecreatedWithTheLikesOpenShowsItsPostsAgain() {
        activate();
        // Tapping the like count opens the "Liked by" overlay. After recreation, both the post and
        // that overlay text must show again.
        recreateWithAnOverlay(NewLoungeActivity.class, R.id.rowLounge_likeCount_TextView, "report cards are due", "Liked by");
    }

    @Test
    public void searchNarrowsTheFeed() {
        NewLoungeActivity lounge = lounge();
        search(lounge, "cricket");
        idleUntil(() -> screenText(lounge).contains("staff cricket match") && !screenText(lounge).contains("report cards"));
        // Exactly one post matches "cricket", so the list holds nothing but that match.
        assertEquals(1, postList(lounge).getAdapter().getItemCount());
    }

    @Test
    public void savedFilterReloadsTheFeedWithTheChosenKind() {
        NewLoungeActivity lounge = lounge();
        lounge.findViewById(R.id.fragNb_filter_TextView).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.filter_choices_LinearLayout) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout choices = dialog.findViewById(R.id.filter_choices_LinearLayout);
        // The filter dialog offers five kinds, and only "Documents" is left checked before saving.
        assertEquals(5, choices.getChildCount());
        for (int i = 0; i < choices.getChildCount(); i++) {
            CheckBox choice = (CheckBox) choices.getChildAt(i);
            choice.setChecked("Documents".equals(choice.getText().toString()));
        }
        dialog.findViewById(R.id.filter_save_Button).performClick();
        idleUntil(() -> !dialog.isShowing() && screenText(lounge).contains("staff handbook")
                && !screenText(lounge).contains("report cards"));
        assertEquals(1, postList(lounge).getAdapter().getItemCount());
        // The saved choice is stored on the server for teacher T1, with Documents kept as the
        // single code "P".
        assertEquals("[\"P\"]", server.find("lounge_filters", "teacher_id", "T1").get("mn_codes").toString());
    }

    @Test
    public void documentDownloadsIntoTheAppFolder() throws Exception {
        NewLoungeActivity lounge = lounge();
        // The download writes to external storage, so the permission is granted before the click.
        shadowOf(lounge.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        search(lounge, "handbook");
        // Searching "handbook" leaves the one post with an attachment, whose row reads "Download
        // staff_handbook.pdf".
        idleUntil(() -> postList(lounge).getAdapter().getItemCount() == 1 && screenText(lounge).contains("Download staff_handbook.pdf"));
        row(lounge, 0).findViewById(R.id.rowLounge_attachment_TextView).performClick();
        idleUntil(() -> "staff_handbook.pdf saved in teacher_app".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is compared byte for byte with what the server returns at
        // /files/staff_handbook.pdf, so a partial or altered write fails.
        File file = new File(Environment.getExternalStorageDirectory(), "teacher_app/staff_handbook.pdf");
        try (InputStream served = new URL(server.baseUrl() + "/files/staff_handbook.pdf").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void likeAndCommentThroughTheNoticeboardScreens() {
        NewLoungeActivity lounge = lounge();
        // Row 0 is the newest post, which the later server lookups show is L8. Its like count
        // starts at zero.
        assertEquals("0 likes", text(row(lounge, 0), R.id.rowLounge_likeCount_TextView));
        row(lounge, 0).findViewById(R.id.rowLounge_like_TextView).performClick();
        idleUntil(() -> text(row(lounge, 0), R.id.rowLounge_likeCount_TextView).equals("1 likes"));
        // After the like, L8's likes array on the server must contain T1.
        assertTrue(server.find("lounge", "msg_id", "L8").getAsJsonArray("likes").toString().contains("T1"));

        row(lounge, 0).findViewById(R.id.rowLounge_likeCount_TextView).performClick();
        idleUntil(() -> screenText(lounge).contains("Liked by") && screenText(lounge).contains("Anita Rao"));
        // Popping the back stack closes the likes overlay, so row 0's comment count can be tapped
        // next.
        lounge.getSupportFragmentManager().popBackStack();

        row(lounge, 0).findViewById(R.id.rowLounge_commentCount_TextView).performClick();
        idleUntil(() -> screenText(lounge).contains("No comments yet"));
        ((EditText) lounge.findViewById(R.id.fragComment_EditText)).setText("I will bring mine");
        lounge.findViewById(R.id.fragComment_send_TextView).performClick();
        idleUntil(() -> screenText(lounge).contains("I will bring mine") && screenText(lounge).contains("1 comments"));
        // The comment view uses the same view ids as on the noticeboard, and the comment must land
        // on L8's record in the lounge collection.
        assertEquals(1, server.find("lounge", "msg_id", "L8").getAsJsonArray("comments").size());
    }
}
