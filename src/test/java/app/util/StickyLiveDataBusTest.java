/*
 * Observes one sticky channel from two activities and destroys one of them. Then it posts a value
 * and checks that the surviving observer receives it exactly once.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Two screens on one event: one closing leaves the other on the channel that later posts use. */
@RunWith(RobolectricTestRunner.class)
public class StickyLiveDataBusTest {
    @Test
    public void theScreenThatStaysGetsLaterPosts() {
        ActivityController<ComponentActivity> stays = Robolectric.buildActivity(ComponentActivity.class).setup();
        ActivityController<ComponentActivity> closes = Robolectric.buildActivity(ComponentActivity.class).setup();
        List<String> got = new ArrayList<>();
        // Both observers ask getStickyLiveData for the same key; the later post must still reach
        // this first one.
        StickyLiveDataBus.INSTANCE.<String>getStickyLiveData("attendanceRecodeRefresh").observe(stays.get(), got::add);
        StickyLiveDataBus.INSTANCE.<String>getStickyLiveData("attendanceRecodeRefresh").observe(closes.get(), v -> { });
        // Taking the second owner through pause, stop and destroy ends its observation. The
        // remaining observer must stay on the channel that the next getStickyLiveData call
        // returns.
        closes.pause().stop().destroy();

        StickyLiveDataBus.INSTANCE.<String>getStickyLiveData("attendanceRecodeRefresh").post("refresh");
        // The main looper is idled so the posted value is delivered before got is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("refresh"), got);
    }
}
