/*
 * Covers the school home: its drawer and logo, listing and search, likes, the full add-edit-delete
 * cycle of a comment, stored push data, recreation, opening one post by id, and editing one's own
 * post. home() launches school 1's home and waits for its newest post, so tests start on a loaded
 * list. comments() reads a post's comment array straight from the server, so tests can assert what
 * was stored. After home(), row 0 is post N4, the record that the like and comment tests check.
 */
package com.beltero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltero.activities.AttendanceActivity;
import com.beltero.activities.ComposeActivity;
import com.beltero.activities.NewLoungeActivity;
import com.beltero.activities.NoticeboardActivity;
import com.beltero.activities.SpecificNoticeBoardActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.google.gson.JsonArray;

import org.junit.Test;

public class NoticeboardTest extends AppTestBase {

    /** The school's home of school 1 as the activated teacher T1, once its newest posts show. */
    private NoticeboardActivity home() {
        NoticeboardActivity home = home("1");
        idleUntil(() -> screenText(home).contains("Library books must be returned"));
        return home;
    }

    private JsonArray comments(String msgId) {
        // The server record is looked up on each call, so polling this inside idleUntil sees
        // changes as they arrive.
        return server.find("noticeboard", "msg_id", msgId).getAsJsonArray("comments");
    }

    @Test
    public void drawerShowsTheSchoolAndOpensAnEntry() {
        Activity home = tapInDrawer("1", "AT");
        // The drawer and toolbar are checked on the returned home screen, while the activity it
        // started after the tap is attendance.
        assertEquals(13, ((ListView) home.findViewById(R.id.act_dashboard_DrawerItemList_ListView)).getAdapter().getCount());
        assertEquals("Greenfield High School", ((TextView) home.findViewById(R.id.messageListToolBarTitle)).getText().toString());
        assertEquals(AttendanceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ImageView logo = home.findViewById(R.id.schoolImageIV);
        // The logo arrives asynchronously, so the test waits until a bitmap is set and then
        // expects its width to be 160 pixels.
        idleUntil(() -> logo.getDrawable() instanceof BitmapDrawable);
        assertEquals(160, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void listShowsTheSchoolsPostsAndSearchNarrowsThem() {
        NoticeboardActivity home = home();
        assertTrue(screenText(home).contains("Parent-teacher meeting on Saturday"));
        assertTrue(screenText(home).contains("Dev Kapoor"));
        search(home, "sports");
        idleUntil(() -> screenText(home).contains("Annual sports day"));
        // Posts that don't match "sports" must disappear, not just the match appear.
        assertTrue(!screenText(home).contains("Library books"));
        assertTrue(!screenText(home).contains("Welcome back"));
    }

    @Test
    public void likeChangesTheCountAndTheLikeListShowsTheTeacher() {
        NoticeboardActivity home = home();
        View row = row(home, 0);
        // Row 0 is post N4 with no likes yet, and the label keeps "likes" as the word.
        assertEquals("0 likes", text(row, R.id.rowNb_likeCount_TextView));
        row.findViewById(R.id.rowNb_like_TextView).performClick();
        idleUntil(() -> text(row(home, 0), R.id.rowNb_likeCount_TextView).equals("1 likes"));
        // After liking, the button reads "Unlike" and the server's likes for N4 include T1.
        assertEquals("Unlike", text(row(home, 0), R.id.rowNb_like_TextView));
        assertTrue(server.find("noticeboard", "msg_id", "N4").getAsJsonArray("likes").toString().contains("T1"));

        // Row 0 is fetched again through row(home, 0) instead of reusing the view held before,
        // since the list may show the row in another view after rebinding.
        row(home, 0).findViewById(R.id.rowNb_likeCount_TextView).performClick();
        idleUntil(() -> screenText(home).contains("Liked by") && screenText(home).contains("Anita Rao"));
    }

    @Test
    public void commentIsAddedEditedAndDeleted() {
        NoticeboardActivity home = home();
        row(home, 0).findViewById(R.id.rowNb_commentCount_TextView).performClick();
        // The post has no comments yet, so the comment view shows "No comments yet".
        idleUntil(() -> screenText(home).contains("No comments yet"));
        EditText field = home.findViewById(R.id.fragComment_EditText);
        field.setText("Please return them by Monday");
        home.findViewById(R.id.fragComment_send_TextView).performClick();
        idleUntil(() -> screenText(home).contains("Please return them by Monday") && screenText(home).contains("1 comments"));
        assertEquals(1, comments("N4").size());

        // Closing the comment view removes its EditText from the activity. The row's count must
        // then read "1 comments" from the refreshed data.
        home.findViewById(R.id.fragComment_close_TextView).performClick();
        idleUntil(() -> home.findViewById(R.id.fragComment_EditText) == null
                && text(row(home, 0), R.id.rowNb_commentCount_TextView).equals("1 comments"));

        row(home, 0).findViewById(R.id.rowNb_commentCount_TextView).performClick();
        idleUntil(() -> home.findViewById(R.id.rowComment_edit_TextView) != null);
        home.findViewById(R.id.rowComment_edit_TextView).performClick();
        // Edit fills the same field with the existing text. Sending then changes the stored
        // comment, and the field is cleared afterwards.
        EditText again = home.findViewById(R.id.fragComment_EditText);
        assertEquals("Please return them by Monday", again.getText().toString());
        again.setText("Please return them by Tuesday");
        home.findViewById(R.id.fragComment_send_TextView).performClick();
        idleUntil(() -> comments("N4").get(0).getAsJsonObject().get("com_cont").getAsString().endsWith("Tuesday")
                && again.getText().length() == 0 && screenText(home).contains("Please return them by Tuesday"));

        // Delete must empty the server's array, and the view goes back to "No comments yet".
        home.findViewById(R.id.rowComment_delete_TextView).performClick();
        idleUntil(() -> comments("N4").size() == 0 && screenText(home).contains("No comments yet"));
    }

    @Test
    public void storedPushDataOfAnotherKindLeavesTheHomeAndTheLoungeLoading() {
        // Push data whose pn_key is "LNSP" and which names lounge post L8 is stored before home
        // opens. Both the home and the lounge are still expected to load their lists.
        NeverSkipSchoolPreferences.setPushNotifyData("{\"pn_key\":\"LNSP\",\"msg_id\":\"L8\"}");
        NoticeboardActivity home = home();
        tapDrawerEntry(home, "LN");
        NewLoungeActivity lounge = next(home, NewLoungeActivity.class);
        idleUntil(() -> screenText(lounge).contains("report cards are due"));
    }

    @Test
    public void homeRecreatedWithTheCommentsOpenShowsItsPostsAgain() {
        activate();
        // Tapping the comment count opens the comment view. After recreation, both the post and
        // "No comments yet" must show again.
        recreateWithAnOverlay(NoticeboardActivity.class, R.id.rowNb_commentCount_TextView, "Library books must be returned",
                "No comments yet");
    }

    @Test
    public void onePostOpensByItsId() {
        activate();
        SpecificNoticeBoardActivity post = launch(SpecificNoticeBoardActivity.class,
                new Intent().putExtra("NB_ID", "N1").putExtra("school_id", "1"));
        idleUntil(() -> screenText(post).contains("Annual sports day"));
        assertTrue(screenText(post).contains("Bharat Menon"));
        // N1 shows its author and a comment count of one, taken from the server's record.
        assertTrue(screenText(post).contains("1 comments"));
    }

    @Test
    public void ownPostOpensInComposeWithItsTextAndAttachments() {
        NoticeboardActivity home = home();
        search(home, "science");
        idleUntil(() -> screenText(home).contains("Science fair") && !screenText(home).contains("Library books"));
        View row = row(home, 0);
        // The post found by "science" belongs to the activated teacher, and its row shows the edit
        // control.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rowNb_edit_TextView).getVisibility());
        row.findViewById(R.id.rowNb_edit_TextView).performClick();
        ComposeActivity compose = next(home, ComposeActivity.class);
        // Compose opens filled with the post's full text, and the attachment list holds its one
        // attachment.
        assertEquals("Science fair projects are due on Friday. Photos of last year's winners attached.",
                ((EditText) compose.findViewById(R.id.frag_post_TextMessage_EditText)).getText().toString());
        RecyclerView attachments = compose.findViewById(R.id.frag_post_AttachmentList_RecyclerView);
        assertEquals(1, attachments.getAdapter().getItemCount());
    }
}
