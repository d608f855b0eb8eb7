/*
 * Logs in so that a session is saved, then calls LanguageManager.loadLanguage and checks both the
 * state it reports and the pack file it writes under the app's files directory. Each test gets its
 * own server from TestServer, started before the test and stopped after it.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.prinenex.erpmobile.host.TestServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.NetworkManager;
import callback.ResponseCallback;
import com.ax.common.bean.RequestData;
import erpserver.ErpServer;
import network.RetrofitHolder;
import v4.SpUtils;

/** The language pack of the login: loaded from the server into zlang.json. */
@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {
    private ErpServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loadLanguageWritesThePackAndReportsSuccess() throws Exception {
        // the pack is the logged-in user's: log in as the login screen does (session → SpUtils)
        NetworkManager.getInstance().postDatas("sysa/mobilephone/login.asp", new ArrayList<>(Arrays.asList(
                new RequestData("user", "txt:lisa"), new RequestData("password", "txt:abc12345"))), new ResponseCallback() {
                    public void onSuccess(String url, String response, String message) {
                    }

                    public void onFailed(String url, int code, String message) {
                    }
                });
        // Idles the main looper until the session is saved or 15 seconds pass.
        for (long end = System.currentTimeMillis() + 15000; SpUtils.getString("session", "").isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // -1 means no answer yet; the wait loop below ends on any value of zero or more.
        int[] state = {-1};
        LanguageManager.getInstance().loadLanguage(s -> state[0] = s);
        for (long end = System.currentTimeMillis() + 15000; state[0] < 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(LanguageManager.Companion.getSuccessCode(), state[0]);
        File pack = new File(RuntimeEnvironment.getApplication().getFilesDir(), LanguageManager.LANGUAGE_FILE);
        // The written pack is checked only for one text it must contain.
        assertTrue(new String(Files.readAllBytes(pack.toPath()), StandardCharsets.UTF_8).contains("Connection timed out"));
    }
}
