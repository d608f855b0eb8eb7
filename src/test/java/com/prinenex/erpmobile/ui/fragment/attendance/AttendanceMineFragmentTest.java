/*
 * Opens the attendance screen with the server from the rule, switches to the Me tab, and checks
 * the pending-approval block and the list of application types. Loading is asynchronous, so the
 * test first waits until the apply list holds four entries and both pending counters read one.
 * Only then does it assert the pending application's type and user, the appeal's type, the
 * visibility of the appeal details and the count of types.
 */
package com.prinenex.erpmobile.ui.fragment.attendance;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;
import com.prinenex.erpmobile.ui.activity.attendance.AttendanceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The attendance Me tab: what waits for the user's approval, and the types to apply for. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceMineFragmentTest {
    /**
     * As a JUnit rule, its setup and teardown wrap each test, and the screen below loads its data
     * from its server.
     */
    @Rule
    public final TestServer.Admin admin = new TestServer.Admin();

    @Test
    public void listsThePendingApplicationAndAppealAndTheApplyTypes() throws Exception {
        // The url extra is the endpoint path that the activity is opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class)
                .putExtra("url", "sysn/json/attendance/AttendanceManage.ashx");
        AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        a.findViewById(R.id.btn_attendance_mine).performClick();
        // rvApply is null until the tab's layout is inflated, so that check comes first. The
        // counters are checked too, because a full list alone does not mean the numbers have been
        // shown.
        TestServer.waitFor(() -> a.findViewById(R.id.rvApply) != null && ((RecyclerView) a.findViewById(R.id.rvApply)).getAdapter().getItemCount() == 4
                && "1".equals(text(a, R.id.tvPendingAppealNum)) && "1".equals(text(a, R.id.tvPendingApplyNum)));
        assertEquals("1", text(a, R.id.tvPendingApplyNum));
        assertEquals("Leave", text(a, R.id.tvPendingApplyType));
        assertEquals("Lisa", text(a, R.id.tvPendingApplyUser));
        assertEquals("1", text(a, R.id.tvPendingAppealNum));
        assertEquals("Missed clock-in", text(a, R.id.tvPendingAppealType));
        assertEquals(View.VISIBLE, a.findViewById(R.id.clPendingAppealDetails).getVisibility());
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.rvApply)).getAdapter().getItemCount());
    }

    /**
     * Throws if no view has this id, which fails the test at that point.
     */
    private static String text(AttendanceActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
