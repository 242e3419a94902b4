/*
 * Covers screens reached from the drawer for daily use: transport trips per route, a feedback
 * thread with replies, and classroom messages. Tests poll with idleUntil until server data is on
 * screen. The feedback tests also follow the progress dialog and Utils.getAlertDialog to check how
 * a send ends.
 */
package com.beltero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.beltero.activities.ClassroomActivity;
import com.beltero.activities.SpecificFeedbackActivity;
import com.beltero.activities.TransportTripDataActivitity;
import com.beltero.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SchoolDayTest extends AppTestBase {
    @Test
    public void transportShowsTheFirstRoutesTripAndAPickedRoutesTrip() {
        TransportTripDataActivitity transport = fromDrawer("1", "TP", TransportTripDataActivitity.class);
        idleUntil(() -> screenText(transport).contains("07:15  Hill View Colony"));
        assertTrue(screenText(transport).contains("Route 1 - North Loop"));

        transport.actionBarIV.performClick();
        // The action bar image opens the route chooser. Picking item 1, the second route, must
        // replace the first route's stops with Route 2's stops.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idleUntil(() -> screenText(transport).contains("07:20  Lake Road Junction"));
        assertTrue(screenText(transport).contains("Route 2 - Lake Road"));
        assertFalse(screenText(transport).contains("Hill View Colony"));
    }

    @Test
    public void feedbackShowsTheThreadAndAReplyIsInTheReloadedThread() {
        SpecificFeedbackActivity feedback = fromDrawer("1", "FB", SpecificFeedbackActivity.class);
        idleUntil(() -> screenText(feedback).contains("The Route 2 bus reached Palm Grove late all week."));

        String reply = "We have asked the driver to leave ten minutes earlier.";
        ((EditText) feedback.findViewById(R.id.enterMessageET)).setText(reply);
        feedback.findViewById(R.id.sendBtn).performClick();
        idleUntil(() -> screenText(feedback).contains("Anita Rao") && screenText(feedback).contains(reply));
        assertEquals("Message sent successfully!",
                shadowOf(Utils.getAlertDialog()).getMessage().toString());
        // The reply is stored as a second post under master id FB1, next to the original message.
        assertEquals(2, server.filter("feedback_posts", "master_id", "FB1").size());
    }

    @Test
    public void repliesThatStoreNothingEndWithTheProgressDialogDismissed() {
        SpecificFeedbackActivity feedback = fromDrawer("2", "FB", SpecificFeedbackActivity.class);
        // The test first waits for the load's progress dialog to close, so the dialog shown by the
        // send can be told apart from it.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) feedback.findViewById(R.id.enterMessageET)).setText("Is the bus on time today?");
        feedback.findViewById(R.id.sendBtn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must show as soon as the reply is sent and be dismissed once the
        // request finishes.
        assertTrue(progress.isShowing());
        idleUntil(() -> !progress.isShowing());

        // A reply the server refuses: this installation was deactivated meanwhile.
        server.list("installations").remove(0);
        feedback.findViewById(R.id.sendBtn).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        // The refused send shows a new dialog, not the earlier progress one, and that dialog must
        // also end up dismissed.
        assertTrue(refused != progress && refused.isShowing());
        idleUntil(() -> !refused.isShowing());
    }

    @Test
    public void classroomShowsTheSchoolsRecentMessages() {
        ClassroomActivity classroom = fromDrawer("1", "CR", ClassroomActivity.class);
        idleUntil(() -> screenText(classroom).contains("Aarav did very well in today's maths quiz."));
        assertTrue(screenText(classroom).contains("Meera's science project is due on Friday."));
        // "Zoya was absent today." must not show, so the screen leaves out some of the school's
        // messages.
        assertFalse(screenText(classroom).contains("Zoya was absent today."));
    }
}
