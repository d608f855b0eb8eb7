/*
 * Opens the map screen with a typeUrl code, after AppHost.device has fixed the device's position
 * and the rule has supplied a logged-in admin session. open returns once the map holds at least
 * one marker, so camera and marker assertions run on loaded data. Code 100101 centres on the fix
 * and marks the customers around it. Code 100102 runs with the team's isActionPath set to false
 * and checks that a tap on the track switch ends with the switch unchecked and exactly one more
 * toast.
 */
package com.prinenex.erpmobile.ui.activity.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.AppHost;
import com.prinenex.erpmobile.host.TestServer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The two map screens of the Apps menu, on a device standing by the first customer of the stand-in (GCJ-02 degrees; the stand-in keeps BD-09). */
@RunWith(RobolectricTestRunner.class)
public class GDTrackOverlayActivityTest {
    /**
     * The rule supplies a logged-in server, and the tests change its data before they open the
     * screen.
     */
    @Rule
    public final TestServer.Admin admin = new TestServer.Admin();

    @Before
    public void start() throws Exception {
        // The position is set before any screen is built, so the screen's first location fix
        // already returns 30.2752, 120.1385.
        AppHost.device("location:30.2752:120.1385");
    }

    private static GDTrackOverlayActivity open(String typeUrl) throws Exception {
        GDTrackOverlayActivity a = Robolectric.buildActivity(GDTrackOverlayActivity.class, new Intent()
                .putExtra("title", "map").putExtra("typeUrl", typeUrl)).setup().get();
        AMap map = ((MapView) a.findViewById(R.id.amapView)).getMap();
        TestServer.waitFor(() -> markers(map) > 0);
        return a;
    }

    /**
     * Reads AMap's private markers list by reflection; if the field is missing, the test fails
     * with an AssertionError.
     */
    private static int markers(AMap map) {
        try {
            Field f = AMap.class.getDeclaredField("markers");
            f.setAccessible(true);
            return ((List<?>) f.get(map)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void surroundingCustomersAreMarkedAroundTheFix() throws Exception {
        AMap map = ((MapView) open("100101").findViewById(R.id.amapView)).getMap();
        assertEquals(30.2752, map.getCameraPosition().target.latitude, 1e-6);
        assertTrue(markers(map) >= 1);
    }

    @Test
    public void myTrackOpensOnTheFixAndARefusedSwitchFlipsBackOnce() throws Exception {
        // The team setting is changed before open, so the screen loads a team that does not allow
        // tracking.
        admin.server.data.getAsJsonObject("attendance").getAsJsonObject("team").addProperty("isActionPath", false);
        GDTrackOverlayActivity a = open("100102");
        assertEquals(120.1385, ((MapView) a.findViewById(R.id.amapView)).getMap().getCameraPosition().target.longitude, 1e-6);
        CompoundButton track = a.findViewById(R.id.swTrack);
        int toasts = ShadowToast.shownToastCount();
        track.performClick();
        // The condition becomes true only after two seconds, so waitFor waits that long for the
        // refusal to come back and the switch to be set.
        long end = System.currentTimeMillis() + 2000;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(track.isChecked());
        // Exactly one more toast means the switch flipped back once, with no second refusal.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
