/*
 * With an admin session from the rule, replaces the server's remind save route with one that
 * counts calls and always fails. The test opens the settings and waits for the inner list of the
 * first group. It then taps that list's first switch, which starts checked. Afterwards the switch
 * must be checked again and the save must have run exactly once, so flipping the switch back must
 * not send another save.
 */
package com.prinenex.erpmobile.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import erpserver.ErpServer;

/** Reminder settings against the ERP server stand-in, as admin. */
@RunWith(RobolectricTestRunner.class)
public class RemindSettingActivityTest {
    @Rule
    public final TestServer.Admin admin = new TestServer.Admin();

    @Test
    public void aRefusedSaveRevertsTheSwitchWithoutSavingAgain() throws Exception {
        AtomicInteger saves = new AtomicInteger();
        // The count is atomic because the route runs on the server's thread while the test reads
        // it.
        admin.server.route("sysa/mobilephone/systemmanage/remindsave.asp", r -> {
            saves.incrementAndGet();
            return ErpServer.Reply.json(ErpServer.fail("refused"));
        });
        RemindSettingActivity a = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
        RecyclerView groups = a.findViewById(R.id.rvRemindWorkSetting);
        // The outer group row and its inner list appear at different times, so the test waits for
        // both.
        TestServer.waitFor(() -> groups.getChildCount() > 0 && groups.getChildAt(0).findViewById(R.id.rvRemindListSetting) != null);
        SwitchCompat sw = ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rvRemindListSetting)).getChildAt(0).findViewById(R.id.swMinePushMsg);
        assertTrue(sw.isChecked());
        sw.performClick();
        // The click unchecks the switch, so waiting for checked means waiting for the switch to
        // come back after the refusal.
        TestServer.waitFor(sw::isChecked);
        // The extra second and the idle give a second save, if any, time to reach the counter
        // before it is read.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sw.isChecked());
        assertEquals(1, saves.get());
    }
}
