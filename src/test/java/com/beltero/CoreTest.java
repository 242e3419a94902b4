/*
 * Runs three app screens end to end against the test server. One test opens the drawer from a
 * screen other than the home, and the other two show a server refusal reaching the user, first as
 * a toast and then as an alert dialog. Each test waits with idleUntil instead of asserting at
 * once, because the screens get their data asynchronously.
 */
package com.beltero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.beltero.activities.AssignmentActivity;
import com.beltero.activities.AttendanceActivity;
import com.beltero.activities.NoticeboardActivity;
import com.beltero.server.SchoolServer;
import com.beltero.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CoreTest extends AppTestBase {

    @Test
    public void anotherScreensDrawerShowsTheStoredMenuAndNavigates() {
        AttendanceActivity attendance = fromDrawer("1", "AT", AttendanceActivity.class);
        ListView drawer = attendance.findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        // The test expects thirteen entries, the same count NoticeboardTest checks on the home
        // screen's drawer, so both drawers show one stored menu.
        assertEquals(13, drawer.getAdapter().getCount());
        assertEquals("Greenfield High School", ((TextView) attendance.findViewById(R.id.school_name_BarTitle)).getText().toString());
        tapDrawerEntry(attendance, "DN");
        next(attendance, NoticeboardActivity.class);
    }

    @Test
    public void aHelpersRefusedRequestShowsTheServersDescription() {
        home("9");
        // The toast must match the refusal text word for word, so any rewording on the app side
        // fails this test.
        idleUntil(() -> "You are not a teacher of this school.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aProxysRefusedRequestReachesTheScreenAsAFailureWithTheServersDescription() {
        launch(AssignmentActivity.class, new Intent().putExtra("school_id", "1"));
        // The dialog is checked against null before isShowing, because the condition is polled
        // before the failure has arrived.
        idleUntil(() -> Utils.getAlertDialog() != null && Utils.getAlertDialog().isShowing());
        assertEquals(SchoolServer.NOT_ACTIVATED, shadowOf(Utils.getAlertDialog()).getMessage().toString());
    }
}
