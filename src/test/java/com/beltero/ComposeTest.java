/*
 * Exercises posting to the noticeboard of school 1. The cases are a text post to picked
 * recipients, an image attachment, an edit of an existing post, swapping its attachment for a
 * video behind a storage permission prompt, rejected sends, and recorded audio. The home screen is
 * kept as an ActivityController so a test can pause and resume it to show new posts. Pickers are
 * activities started for a result: pick ticks their entries and taps Done, and returnTo hands
 * their result back by hand. Every send waits out a countdown on the main looper, and then the
 * success dialog, before the server's noticeboard list is read.
 */
package com.beltero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltero.activities.AttachmentOptionActivity;
import com.beltero.activities.AudioRecordingActivity;
import com.beltero.activities.ComposeActivity;
import com.beltero.activities.ContactActivity;
import com.beltero.activities.NoticeboardActivity;
import com.beltero.utils.SuccessDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

public class ComposeTest extends AppTestBase {

    /**
     * Kept as a controller rather than an activity so a test can pause and resume the home after
     * posting.
     */
    private ActivityController<NoticeboardActivity> home;

    /** The home of school 1 as the activated teacher T1, once its posts show. */
    private NoticeboardActivity home() {
        activate();
        home = launchController(NoticeboardActivity.class, new Intent().putExtra("school_id", "1").putExtra("schlist_flag", "Y"));
        idleUntil(() -> screenText(home.get()).contains("Library books must be returned"));
        return home.get();
    }

    /** The compose screen, opened from the home's new-post button. */
    private ComposeActivity compose() {
        NoticeboardActivity board = home();
        board.findViewById(R.id.fragNb_newPost_TextView).performClick();
        return next(board, ComposeActivity.class);
    }

    /** Hands the result that the picker set back to the screen that started it, as Android does. */
    private static void returnTo(Activity from, Activity picker) {
        // Robolectric does not deliver a finished activity's result by itself. receiveResult
        // passes the picker's starting intent, result code and data to the caller, and idling the
        // main looper lets the caller handle them before the test goes on.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the entries of the picker's list whose text starts with one of names, then taps Done. */
    private static void pick(Activity from, Activity picker, int listId, int doneId, String... names) {
        ListView list = picker.findViewById(listId);
        idleUntil(() -> list.getAdapter() != null);
        // Entries match on the start of their label, so "6 A (" picks class 6 A and not a longer
        // name that begins with "6 A". A name that matches several entries ticks each of them.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (String name : names) {
                if (list.getAdapter().getItem(i).toString().startsWith(name)) {
                    // A row view built by getView is passed so the click listener gets a real view
                    // to work on.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
        }
        picker.findViewById(doneId).performClick();
        returnTo(from, picker);
    }

    private static void pickRecipients(ComposeActivity compose, String... names) {
        compose.findViewById(R.id.frag_post_AddUsers_ImageButton).performClick();
        pick(compose, next(compose, ContactActivity.class), R.id.act_picker_ListView, R.id.act_picker_Done_Button, names);
    }

    /** Taps send, lets the countdown run out and waits for the success dialog. */
    private static void sendAndWait(ComposeActivity compose) {
        compose.findViewById(R.id.frag_post_Send_ImageButton).performClick();
        // Moving the main looper six seconds ahead lets the send countdown run out without waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    private JsonObject newestPost() {
        JsonArray posts = server.list("noticeboard");
        // New posts are added at the end, so the last entry is the one just sent.
        return posts.get(posts.size() - 1).getAsJsonObject();
    }

    private static byte[] served(JsonObject post) throws Exception {
        // The first media entry's m_url is downloaded so the stored file can be compared with the
        // bytes written on the device.
        String url = post.getAsJsonArray("media_cont").get(0).getAsJsonObject().get("m_url").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void textPostToChosenRecipientsIsSentAndListed() {
        ComposeActivity compose = compose();
        pickRecipients(compose, "6 A (", "Chitra Iyer (");
        ((EditText) compose.findViewById(R.id.frag_post_TextMessage_EditText)).setText("Sports kits are due on Monday.");
        sendAndWait(compose);
        JsonObject post = newestPost();
        assertEquals("Sports kits are due on Monday.", post.get("msg_text").getAsString());
        assertEquals("T", post.get("msg_typ").getAsString());
        assertEquals("T1", post.get("usr_id").getAsString());
        // Recipients are stored in pick order as con_id and cname pairs: class C6A, then teacher
        // T3.
        assertEquals("[{\"con_id\":\"C6A\",\"cname\":\"6 A\"},{\"con_id\":\"T3\",\"cname\":\"Chitra Iyer\"}]",
                post.get("tar_users").toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.success_ok_button).performClick();
        idleUntil(compose::isFinishing);
        // Pausing and resuming the home reloads its posts, so the new text appears there.
        home.pause().resume();
        idleUntil(() -> screenText(home.get()).contains("Sports kits are due on Monday."));
    }

    @Test
    public void imageAttachmentIsUploadedAndServed() throws Exception {
        // The file is written under Pictures in external storage so the attachment picker can list
        // it as "board.png".
        File image = new File(Environment.getExternalStorageDirectory(), "Pictures/board.png");
        image.getParentFile().mkdirs();
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(image.toPath(), bytes);
        ComposeActivity compose = compose();
        pickRecipients(compose, "7 A (");
        compose.findViewById(R.id.frag_post_Attachment_ImageButton).performClick();
        pick(compose, next(compose, AttachmentOptionActivity.class), R.id.act_picker_ListView,
                R.id.act_picker_Done_Button, "board.png");
        // One attachment must be listed before sending.
        assertEquals(1, ((RecyclerView) compose.findViewById(R.id.frag_post_AttachmentList_RecyclerView)).getAdapter().getItemCount());
        sendAndWait(compose);
        JsonObject post = newestPost();
        assertEquals("I", post.get("msg_typ").getAsString());
        // Message type "I" goes with the image. The served file must equal the written bytes
        // exactly.
        assertArrayEquals(bytes, served(post));
    }

    @Test
    public void editingOwnPostKeepsItsIdAndMedia() {
        NoticeboardActivity board = home();
        // Searching "science" leaves the science fair post at row 0. Its edit view opens compose
        // with that post loaded.
        search(board, "science");
        idleUntil(() -> !screenText(board).contains("Library books"));
        row(board, 0).findViewById(R.id.rowNb_edit_TextView).performClick();
        ComposeActivity compose = next(board, ComposeActivity.class);
        ((EditText) compose.findViewById(R.id.frag_post_TextMessage_EditText)).setText("Science fair moved to Monday.");
        sendAndWait(compose);
        JsonObject post = server.find("noticeboard", "msg_id", "N2");
        assertEquals("Science fair moved to Monday.", post.get("msg_text").getAsString());
        // The post keeps its id N2 and its media entry M1, and the total stays at 5, so an edit
        // replaces the post rather than adding one.
        assertEquals("M1", post.getAsJsonArray("media_cont").get(0).getAsJsonObject().get("m_id").getAsString());
        assertEquals(5, server.list("noticeboard").size());
    }

    @Test
    public void ownPostWithItsAttachmentReplacedByAVideoIsChangedAfterTheStoragePrompt() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/trip.mp4");
        video.getParentFile().mkdirs();
        byte[] bytes = "video of the science fair".getBytes();
        Files.write(video.toPath(), bytes);
        NoticeboardActivity board = home();
        search(board, "science");
        idleUntil(() -> !screenText(board).contains("Library books"));
        row(board, 0).findViewById(R.id.rowNb_edit_TextView).performClick();
        ComposeActivity compose = next(board, ComposeActivity.class);
        RecyclerView attachments = compose.findViewById(R.id.frag_post_AttachmentList_RecyclerView);
        // Waiting for the first holder means the post's existing attachment has loaded before its
        // Remove button is tapped.
        idleUntil(() -> attachments.findViewHolderForAdapterPosition(0) != null);
        attachments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_attachment_Remove_Button).performClick();
        compose.findViewById(R.id.frag_post_Attachment_ImageButton).performClick();
        pick(compose, next(compose, AttachmentOptionActivity.class), R.id.act_picker_ListView,
                R.id.act_picker_Done_Button, "trip.mp4");

        compose.findViewById(R.id.frag_post_Send_ImageButton).performClick();
        // Sending the video first asks for permissions and disables the send button. The test
        // grants what was asked, then calls onRequestPermissionsResult itself with every entry
        // granted, as the system would after the prompt.
        ShadowActivity.PermissionsRequest prompt = shadowOf(compose).getLastRequestedPermission();
        assertFalse(compose.mSendImageButton.isEnabled());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(prompt.requestedPermissions);
        int[] granted = new int[prompt.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        compose.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog && ShadowDialog.getLatestDialog().isShowing());
        // Still five posts and a single media entry on N2, whose served bytes are the video's, so
        // the video replaced the old attachment.
        assertEquals(5, server.list("noticeboard").size());
        JsonObject post = server.find("noticeboard", "msg_id", "N2");
        assertEquals(1, post.getAsJsonArray("media_cont").size());
        assertArrayEquals(bytes, served(post));
    }

    @Test
    public void noRecipientsOrEmptyTextShowsTheMessageAndSendsNothing() {
        ComposeActivity compose = compose();
        ((EditText) compose.findViewById(R.id.frag_post_TextMessage_EditText)).setText("Hello");
        compose.findViewById(R.id.frag_post_Send_ImageButton).performClick();
        // With no recipient picked, the alert shows the please-select message.
        assertEquals(compose.getString(R.string.please_select_at_least_one_contact),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pickRecipients(compose, "6 B (");
        ((EditText) compose.findViewById(R.id.frag_post_TextMessage_EditText)).setText("  ");
        compose.findViewById(R.id.frag_post_Send_ImageButton).performClick();
        assertEquals(compose.getString(R.string.noticeboard_message_empty),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After both rejected sends the button stays enabled and the server still has its five
        // posts.
        assertTrue(compose.mSendImageButton.isEnabled());
        assertEquals(5, server.list("noticeboard").size());
    }

    @Test
    public void recordedAudioIsPosted() throws Exception {
        // Granting both permissions up front lets the recorder run without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComposeActivity compose = compose();
        pickRecipients(compose, "6 A (");
        compose.findViewById(R.id.frag_post_Audio_ImageButton).performClick();
        AudioRecordingActivity recorder = next(compose, AudioRecordingActivity.class);
        // The first tap on the record button starts recording and the second stops it. In between,
        // the test writes the file named by the recorder's audio_file extra.
        recorder.findViewById(R.id.act_audio_Record_Button).performClick();
        // The microphone's part: the recorder's file gets the sound.
        byte[] sound = "#!AMR\n sound".getBytes();
        Files.write(new File(recorder.getIntent().getStringExtra("audio_file")).toPath(), sound);
        recorder.findViewById(R.id.act_audio_Record_Button).performClick();
        returnTo(compose, recorder);
        sendAndWait(compose);
        JsonObject post = newestPost();
        // Message type "V" goes with the audio, and the served file must equal the bytes written
        // to the recorder's file.
        assertEquals("V", post.get("msg_typ").getAsString());
        assertArrayEquals(sound, served(post));
    }
}
