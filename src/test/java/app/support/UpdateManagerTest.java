/*
 * Runs UpdateManager.checkUpdate from a bare Activity against a fresh TestServer for each test.
 * Each UpdateListener method is mapped to a word, so a test can assert which path the check took.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.prinenex.erpmobile.host.TestServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import erpserver.ErpServer;
import v4.SpUtils;

/** The update check before the login: same version → go on; a server older than 3211.001 → error. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private ErpServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns null if no listener method fires within 15 seconds; the main looper is idled so work
     * posted to it can run.
     */
    private String check() throws InterruptedException {
        String[] outcome = new String[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateManager.Companion.getInstance().checkUpdate(activity, new UpdateManager.UpdateListener() {
            // The version argument is kept in the outcome so the test can check which server
            // version was reported.
            public void error(String version, String msg) {
                outcome[0] = "error " + version;
            }

            public void onFinished(int zipFileCreate) {
                outcome[0] = "finished";
            }

            public void onSkip() {
                outcome[0] = "skip";
            }

            public void onPermissionDenied() {
                outcome[0] = "denied";
            }
        });
        for (long end = System.currentTimeMillis() + 15000; outcome[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return outcome[0];
    }

    @Test
    public void sameVersionGoesOn() throws Exception {
        assertEquals("skip", check());
    }

    @Test
    public void tooOldServerIsAnError() throws Exception {
        // Replaces the system-info route with a MobileVersion below 3211.001; the check is
        // expected to report it through error with that version.
        server.route("sysn/config/systeminfo.ashx", r -> ErpServer.Reply.json("{\"MobileVersion\":\"3210.005\"}"));
        assertEquals("error 3210.005", check());
    }
}
