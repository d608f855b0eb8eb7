/*
 * Starts a fresh ErpServer on a free port for each test and types an address into the server
 * address screen. A reachable address typed without its trailing slash must be stored in localurl
 * with the slash, and the screen must finish. The port of a stopped server must bring an ERROR
 * toast, and the screen must stay open with localurl still empty.
 */
package com.prinenex.erpmobile.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import erpserver.ErpServer;
import v4.SpUtils;

/** The server address: verified by a GET before it is stored as localurl. */
@RunWith(RobolectricTestRunner.class)
public class LocalAddressActivityTest {
    private ErpServer server;

    @Before
    public void start() throws Exception {
        // Port 0 makes the system pick a free port, which baseUrl and port then report.
        server = ErpServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private LocalAddressActivity confirm(String address) {
        LocalAddressActivity a = Robolectric.buildActivity(LocalAddressActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.etInfo)).setText(address);
        a.findViewById(R.id.btnconfirm).performClick();
        return a;
    }

    /**
     * Polls for up to 15 seconds, idling the main looper each round so posted replies run, then
     * sleeping 5 ms; on timeout it returns quietly, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void answeringServerIsStoredWithTrailingSlash() throws Exception {
        // The final slash of baseUrl is stripped before typing, so the stored value matches
        // baseUrl only if the screen adds the slash back.
        LocalAddressActivity a = confirm(server.baseUrl().replaceAll("/$", ""));
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals(server.baseUrl(), SpUtils.getString("localurl", ""));
    }

    @Test
    public void unreachableServerShowsErrorAndKeepsSetting() throws Exception {
        // The port is read before the server stops, so the address points at a port where nothing
        // answers.
        int port = server.port();
        server.stop();
        LocalAddressActivity a = confirm("http://127.0.0.1:" + port + "/");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast's prefix uses a full-width colon, which the check matches exactly.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR："));
        assertFalse(a.isFinishing());
        assertEquals("", SpUtils.getString("localurl", ""));
    }
}
