/*
 * Opens the home screen's Apps tab against a server started inside the test, then taps three menu
 * rows found by their Chinese titles. For each row it checks which activity starts and the url or
 * type code in its extras. The item helper walks the view tree depth-first for a matching title
 * and returns that title's parent, the row that takes the click. The server is held in a field so
 * the @After method can stop it.
 */
package com.prinenex.erpmobile.ui.fragment.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;
import com.prinenex.erpmobile.ui.activity.HomeActivity;
import com.prinenex.erpmobile.ui.activity.amap.GDTrackOverlayActivity;
import com.prinenex.erpmobile.ui.activity.attendance.AttendanceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import erpserver.ErpServer;

/** The Apps tab: the server's menu items reach attendance and the two map screens. */
@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {
    private ErpServer server;

    @After
    public void stop() {
        // @After runs even when an assertion fails, so a started server is not left running into
        // the next test.
        server.stop();
    }

    @Test
    public void attendanceAndTheMapsOpenFromTheMenu() throws Exception {
        server = TestServer.start();
        // Login happens before the activity is built, so the home screen starts with an active
        // session.
        TestServer.login("admin", "123456");
        // Both location permissions are granted up front, so the two map rows are not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        a.findViewById(R.id.btnhomenav).performClick();
        // The menu comes from the server, so the test waits until the attendance row is in the
        // tree.
        TestServer.waitFor(() -> item(a.findViewById(R.id.rvNavigation), "考勤") != null);

        item(a.findViewById(R.id.rvNavigation), "考勤").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sysn/json/attendance/AttendanceManage.ashx", next.getStringExtra("url"));
        item(a.findViewById(R.id.rvNavigation), "周边客户").performClick();
        // Unlike attendance, the map rows start their screen later, so the test waits until an
        // activity is queued; peek leaves it in place for the get that follows.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // 100101 and 100102 are the type codes that the two map rows pass on as typeUrl.
        assertEquals("100101", shadowOf(a).getNextStartedActivity().getStringExtra("typeUrl"));
        item(a.findViewById(R.id.rvNavigation), "我的轨迹").performClick();
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(GDTrackOverlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100102", next.getStringExtra("typeUrl"));
    }

    /** The menu item (the tappable row) whose title is text. */
    private static View item(View v, String text) {
        // The parent is returned instead of the TextView because the row holds the click handler;
        // for the title 考勤 the result is its row layout.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (View) v.getParent();
        // A view that is neither a matching TextView nor a ViewGroup ends this branch with null.
        if (!(v instanceof ViewGroup)) return null;
        // Children are searched in order and the first match wins, so a repeated title resolves to
        // the earliest row.
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = item(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
