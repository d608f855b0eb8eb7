/*
 * Tests that picking another person on the picker page changes whose statistics the statistics tab
 * shows. The server is started and the login done by hand rather than by a rule, and both are
 * undone at the end. After the statistics tab shows the logged-in user, the switch-other tap
 * records an intent, and BlankActivity is built from it. The pick itself is made by calling the
 * page's JavaScript bridge on the WebView inside that activity. The test then waits until the
 * statistics fragment shows the picked name.
 */
package com.prinenex.erpmobile.ui.fragment.attendance;

import static com.prinenex.erpmobile.host.Page.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;
import com.prinenex.erpmobile.ui.activity.BlankActivity;
import com.prinenex.erpmobile.ui.activity.attendance.AttendanceActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import erpserver.ErpServer;

/** The person picker page (in BlankActivity) hands its choice back to the statistics page, which shows that person. */
@RunWith(RobolectricTestRunner.class)
public class AttendancePickerTest {

    /**
     * Searches each top-level fragment's children before the fragment itself and accepts only a
     * fragment whose view exists, so requireView on the result does not throw. Returns null when
     * none is found.
     */
    private static MineStatisticsFragment mine(AttendanceActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof MineStatisticsFragment && c.getView() != null) return (MineStatisticsFragment) c;
            }
            if (f instanceof MineStatisticsFragment && f.getView() != null) return (MineStatisticsFragment) f;
        }
        return null;
    }

    private static String staffName(AttendanceActivity a) {
        // Returns an empty string while the fragment is absent, so waitFor can poll before the tab
        // has loaded.
        return mine(a) == null ? "" : ((TextView) mine(a).requireView().findViewById(R.id.tvStaffName)).getText().toString();
    }

    @Test
    public void chosenPersonsStatisticsAreShown() throws Exception {
        ErpServer server = TestServer.start();
        TestServer.login("admin", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class)
                .putExtra("url", "sysn/json/attendance/AttendanceManage.ashx");
        ActivityController<AttendanceActivity> screen = Robolectric.buildActivity(AttendanceActivity.class, intent).setup();
        AttendanceActivity a = screen.get();
        a.findViewById(R.id.btn_attendance_statistics).performClick();
        // The statistics must first show the logged-in user, so the later change of name can only
        // come from the pick.
        TestServer.waitFor(() -> "管理员".equals(staffName(a)));

        mine(a).requireView().findViewById(R.id.llSwitchOther).performClick();
        // The picker is recorded rather than launched, so the test builds it from that intent.
        Intent picker = shadowOf(a).getNextStartedActivity();
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, picker).setup().get();
        // The page is the first child of blankLayout.
        WebView page = (WebView) ((FrameLayout) blank.findViewById(R.id.blankLayout)).getChildAt(0);
        // Passes a callback id, the chosen person as JSON and an action name. The name in the JSON
        // is what the statistics tab must then show.
        call(page, "ServiceManager", "[\"cb1\",{\"id\":\"2\",\"name\":\"Lisa\"}]", "attendancePerson");
        TestServer.waitFor(() -> "Lisa".equals(staffName(a)));
        assertEquals("Lisa", staffName(a));
        // Destroying the activity before stopping the server ends its pages' use of both the
        // server and the shared event bus.
        screen.pause().stop().destroy(); // its pages stop listening to the app-wide events
        server.stop();
    }
}
