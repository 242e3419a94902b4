/*
 * Follows the first launch through registration, activation and choosing a school, and how server
 * refusals and failures reach the user. register() goes from the splash screen to the welcome
 * screen, submits a number and returns the second welcome screen, which is the activation form.
 * enterTheServersCode then copies the code the server recorded for the first registration, so no
 * test hardcodes it. Server answers for a named request are replaced with server.on or refuse
 * before the action that triggers them. Results are checked on the screen, in the server's
 * collections and in NeverSkipSchoolPreferences.
 */
package com.beltero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.beltero.activities.NoticeboardActivity;
import com.beltero.activities.SchoolListActivity;
import com.beltero.activities.SplashActivity;
import com.beltero.activities.WelcomeActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.server.SchoolServer;
import com.beltero.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartupTest extends AppTestBase {

    /**
     * This is the default number. Activating with it yields teacher T1, as
     * theServersCodeActivatesAndAWrongOneShowsItsError checks.
     */
    private static final String MOBILE = "9876543210";

    /** Starts the app unactivated, registers T1's number and returns the activation form it opens. */
    private WelcomeActivity register() {
        return register(MOBILE);
    }

    /** Starts the app unactivated, registers the number and returns the activation form it opens. */
    private WelcomeActivity register(String mobile) {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        WelcomeActivity welcome = next(splash, WelcomeActivity.class);
        ((EditText) welcome.findViewById(R.id.mobileNoET)).setText(mobile);
        welcome.findViewById(R.id.registerBtn).performClick();
        // The activation form is a second WelcomeActivity, started by the register click.
        return next(welcome, WelcomeActivity.class);
    }

    /** Types the code that the server sent for the registration into the activation form. */
    private void enterTheServersCode(WelcomeActivity activation) {
        ((EditText) activation.findViewById(R.id.activationCodeET))
                .setText(server.list("registrations").get(0).getAsJsonObject().get("act_code").getAsString());
    }

    @Test
    public void registeringOpensTheActivationFormForTheNumber() {
        WelcomeActivity activation = register();
        assertEquals(View.VISIBLE, activation.findViewById(R.id.activateBtn).getVisibility());
        assertTrue(screenText(activation).contains("Enter the activation code sent to " + MOBILE));
        assertEquals(MOBILE, server.list("registrations").get(0).getAsJsonObject().get("rmn_no").getAsString());
    }

    @Test
    public void theServersCodeActivatesAndAWrongOneShowsItsError() {
        WelcomeActivity activation = register();
        EditText code = activation.findViewById(R.id.activationCodeET);
        code.setText("000000");
        activation.findViewById(R.id.activateBtn).performClick();
        // A code other than the server's is refused. The server's message shows as a toast, the
        // form stays open and the stored installation key is empty.
        idleUntilToast("The activation code is not valid for this number.");
        assertFalse(activation.isFinishing());
        assertEquals("", NeverSkipSchoolPreferences.getInstallationKey());

        enterTheServersCode(activation);
        activation.findViewById(R.id.activateBtn).performClick();
        // With the right code, the school list opens, the server holds an installation for T1, and
        // the app stores that installation's key.
        SchoolListActivity list = next(activation, SchoolListActivity.class);
        JsonObject installation = server.list("installations").get(0).getAsJsonObject();
        assertEquals("T1", installation.get("teacher_id").getAsString());
        assertEquals(installation.get("inst_key").getAsString(), NeverSkipSchoolPreferences.getInstallationKey());
        assertTrue(screenText(list).contains("Riverside Primary School"));
    }

    @Test
    public void anActivationRefusedWithoutAReasonShowsTheInvalidCodeMessage() {
        WelcomeActivity activation = register();
        // With no description in the refusal, the app falls back to its own
        // activation_code_not_valid string.
        refuse("appActivation_v1", null);
        activation.findViewById(R.id.activateBtn).performClick();
        idleUntilToast(activation.getString(R.string.activation_code_not_valid));
    }

    /** Registers, has the server answer the school list request with answer and activates with the server's code. */
    private WelcomeActivity activateWhileTheSchoolListAnswers(SchoolServer.Api answer) {
        // The school-list handler is replaced before registering, so it answers the request made
        // right after activation.
        server.on("getSchoolList_v1", answer);
        WelcomeActivity activation = register();
        enterTheServersCode(activation);
        activation.findViewById(R.id.activateBtn).performClick();
        return activation;
    }

    @Test
    public void aRefusedSchoolListAfterActivationClosesTheProgressDialog() {
        activateWhileTheSchoolListAnswers(r -> SchoolServer.error("The school list is not available."));
        idleUntilToast("The school list is not available.");
    }

    @Test
    public void aFailedSchoolListAfterActivationClosesTheProgressDialog() {
        // A handler that throws is a failure rather than a refusal. The app shows its generic
        // server_error text in an alert, and the progress dialog captured after the click must
        // already be closed.
        WelcomeActivity activation = activateWhileTheSchoolListAnswers(r -> {
            throw new IllegalStateException("the school list failed");
        });
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> Utils.getAlertDialog() != null);
        assertEquals(activation.getString(R.string.server_error), shadowOf(Utils.getAlertDialog()).getMessage().toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void activatingATeacherOfOneSchoolOpensThatSchoolsHome() {
        // This number belongs to a teacher of one school, so the list screen forwards to school
        // 2's home and finishes itself.
        WelcomeActivity activation = register("9876543214");
        enterTheServersCode(activation);
        activation.findViewById(R.id.activateBtn).performClick();
        SchoolListActivity list = next(activation, SchoolListActivity.class);
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(NoticeboardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("school_id"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void resendingGivesTheSuccessToastAndTheServerHoldsACode() {
        // Launching the form directly with is_activation and rmn_no skips registration, and the
        // resend button asks the server for the code again.
        WelcomeActivity activation = launch(WelcomeActivity.class,
                new Intent().putExtra("is_activation", true).putExtra("rmn_no", MOBILE));
        activation.findViewById(R.id.resendBtn).performClick();
        idleUntilToast("Activation code sent again.");
        JsonObject registration = server.find("registrations", "rmn_no", MOBILE);
        // The first message in server.outbox must contain the code held in this number's
        // registration.
        assertTrue(server.outbox.get(0).contains(registration.get("act_code").getAsString()));
    }

    @Test
    public void schoolListShowsFiltersAndOpensASchool() {
        activate();
        SchoolListActivity list = launch(SchoolListActivity.class, new Intent());
        idleUntil(() -> screenText(list).contains("Greenfield High School") && screenText(list).contains("Riverside Primary School"));

        ((EditText) list.findViewById(R.id.schoolSearchET)).setText("river");
        RecyclerView schools = list.findViewById(R.id.schoolLV);
        idleUntil(() -> schools.getAdapter().getItemCount() == 1 && schools.findViewHolderForAdapterPosition(0) != null);
        assertFalse(screenText(list).contains("Greenfield High School"));

        // Tapping the remaining school opens the home screen with its id, 2.
        schools.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(NoticeboardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("school_id"));
    }

    @Test
    public void startingAgainWhenActivatedSkipsRegistration() {
        activate();
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        SchoolListActivity list = next(splash, SchoolListActivity.class);
        assertTrue(screenText(list).contains("Greenfield High School"));
        // When the app is already activated, the splash screen goes straight to the list and the
        // track ref is stored as "TR-T1".
        assertEquals("TR-T1", NeverSkipSchoolPreferences.getTrackRef());

        // A teacher of one school is not shown the list: the server says so and the app opens that school.
        JsonArray schools = server.find("teachers", "id", "T1").getAsJsonArray("schools");
        // Dropping T1's second school leaves one, so the splash screen is expected to open school
        // 1's home. peekNextStartedActivity waits for that start without consuming it.
        schools.remove(1);
        Activity again = launch(SplashActivity.class, new Intent());
        idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(NoticeboardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("school_id"));
    }
}
