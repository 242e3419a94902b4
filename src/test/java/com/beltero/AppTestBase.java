package com.beltero;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltero.activities.NoticeboardActivity;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.model.homestatus.HomeStatusListData;
import com.beltero.server.SchoolServer;
import com.beltero.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Runs each test against the school server replacement, started in this JVM on a free loopback port and set as
 * the app's beltero.server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start();
        Utils.dismissAlertDialog(); // the app keeps its last alert in a static field, which outlives an earlier test
        System.setProperty("beltero.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("beltero.server");
    }

    /** Makes teacher T1 an activated user of this installation; returns the installation key. */
    protected String activate() {
        String key = "test-" + server.newId();
        JsonObject installation = new JsonObject();
        installation.addProperty("inst_key", key);
        installation.addProperty("teacher_id", "T1");
        server.list("installations").add(installation);
        NeverSkipSchoolPreferences.setInstallationKey(key);
        NeverSkipSchoolPreferences.setActivationStatus(true);
        return key;
    }

    /** Makes the server refuse each request of the api with the reason. */
    protected void refuse(String apiName, String reason) {
        server.on(apiName, r -> SchoolServer.error(reason));
    }

    /** Waits for a toast with the text, then checks that no progress dialog is left showing. */
    protected static void idleUntilToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("progress dialog left showing",
                ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the main looper, waiting for answers from the server, until done holds (at most about thirty seconds). */
    protected static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Starts the screen with the intent, as Android does. */
    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return launchController(screen, intent).get();
    }

    /** Starts the screen with the intent, as Android does; returns its controller, to drive its lifecycle further. */
    protected static <T extends Activity> ActivityController<T> launchController(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    /** Opens the school's home as the activated teacher T1 and returns it. */
    protected NoticeboardActivity home(String schoolId) {
        activate();
        return launch(NoticeboardActivity.class, new Intent().putExtra("school_id", schoolId).putExtra("schlist_flag", "Y"));
    }

    /** Opens the school's home as the activated teacher T1, taps the drawer entry with the code and returns the home. */
    protected Activity tapInDrawer(String schoolId, String code) {
        Activity home = home(schoolId);
        tapDrawerEntry(home, code);
        return home;
    }

    /** Taps the entry with the code in the screen's drawer, once the drawer holds its menu. */
    protected static void tapDrawerEntry(Activity screen, String code) {
        ListView drawer = screen.findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        idleUntil(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() > 0);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (code.equals(((HomeStatusListData) drawer.getAdapter().getItem(i)).getMen_code())) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            }
        }
    }

    /** The screen that the drawer entry with the code opens from the school's home. */
    protected <T extends Activity> T fromDrawer(String schoolId, String code, Class<T> screen) {
        return next(tapInDrawer(schoolId, code), screen);
    }

    /**
     * Starts the screen that from asked to start (waiting until it asks, as an answer from the server may come first),
     * after checking that it is of the expected class.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        return nextController(from, expected).get();
    }

    /** As next, but returns the started screen's controller, to drive its lifecycle further. */
    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> expected) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        assertTrue("started " + intent.getComponent(), expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /**
     * Starts the noticeboard or lounge screen of school 1, taps the view with overlayId in its first post's row and,
     * once overlayText shows, recreates the screen as Android does after a configuration change; checks that the new
     * screen shows postText again, without the overlay.
     */
    protected static void recreateWithAnOverlay(Class<? extends Activity> screen, int overlayId, String postText,
            String overlayText) {
        ActivityController<? extends Activity> controller = launchController(screen,
                new Intent().putExtra("school_id", "1").putExtra("schlist_flag", "Y"));
        idleUntil(() -> screenText(controller.get()).contains(postText));
        row(controller.get(), 0).findViewById(overlayId).performClick();
        idleUntil(() -> screenText(controller.get()).contains(overlayText));
        Activity again = controller.recreate().get();
        idleUntil(() -> screenText(again).contains(postText));
        assertFalse(screenText(again).contains(overlayText));
    }

    /** Types the key into the search field of a noticeboard or lounge screen and submits it. */
    protected static void search(Activity screen, String key) {
        EditText search = screen.findViewById(R.id.fragNb_search_EditText);
        search.setText(key);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The list of posts of a noticeboard or lounge screen. */
    protected static RecyclerView postList(Activity screen) {
        return screen.findViewById(R.id.fragNb_RecyclerView);
    }

    /** The row view at position of the list of posts, once it is laid out. */
    protected static View row(Activity screen, int position) {
        idleUntil(() -> postList(screen).findViewHolderForAdapterPosition(position) != null);
        return postList(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the TextView with the id in the row. */
    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** All texts shown in the screen's view tree, one per line. */
    protected static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    /** All texts shown in the view tree from root, one per line. */
    protected static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
