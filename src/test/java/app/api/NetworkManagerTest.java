/*
 * Runs NetworkManager.postDatas against a local ErpServer on a free port and checks how each reply
 * reaches ResponseCallback. Extra routes are added for reply shapes the server's own endpoints do
 * not give. Before each test, the saved address, the NetworkManager singleton and RetrofitHolder
 * are pointed at the server. The post helper then sends the request and drives the main looper
 * until a callback fires. The cases cover a login that saves the session, a stale session that
 * forces a logout, message and headerless replies, and posting with no network.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ax.common.bean.RequestData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import callback.ResponseCallback;
import erpserver.ErpServer;
import network.RetrofitHolder;
import v4.SpUtils;

/** NetworkManager.postDatas and handleResponse's rules against the ERP server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    /**
     * Shared by every test in the class: started once in startServer and stopped in stopServer, so
     * the routes added there hold for all tests.
     */
    private static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl() then carries whichever port was
        // chosen.
        server = ErpServer.start(0);
        // replies whose shape no endpoint of the stand-in gives
        server.route("test/none", r -> ErpServer.Reply.json(ErpServer.envelope(0, "", null, body("{\"model\":\"none\"}"))));
        // The message block's wait of 200 and its text decide the outcome: onSuccess is expected
        // with the text after the colon, here saved, as its message.
        server.route("test/saved", r -> ErpServer.Reply.json(ErpServer.envelope(0, "", null,
                body("{\"model\":\"message\",\"message\":{\"wait\":200,\"text\":\"success:saved\"}}"))));
        // A wait of 403 with a fail: text is expected to reach onFailed as code 403 with message
        // refused.
        server.route("test/refused", r -> ErpServer.Reply.json(ErpServer.envelope(0, "", null,
                body("{\"model\":\"bill\",\"action\":\"message\",\"message\":{\"wait\":403,\"text\":\"fail:refused\"}}"))));
        // No header object at all; the test below expects this to end in onFailed with code -1 and
        // the raw body as message.
        server.route("test/bare", r -> ErpServer.Reply.json("{\"Code\":200,\"Data\":[]}"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static JsonObject body(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * Runs before each test, so each test gets a fresh NetworkManager and a Retrofit base URL on
     * this server.
     */
    @Before
    public void pointAtServer() {
        // what LocalAddressActivity does with a verified address
        SpUtils.put("localurl", server.baseUrl());
        NetworkManager.resetInstance();
        RetrofitHolder.getInstance().setBaseUrl(server.baseUrl());
    }

    /** Posts as the screens do and waits for the callback: {"ok"|"failed", url, response|code, message}. */
    private static String[] post(String path, RequestData... datas) throws InterruptedException {
        // A one-slot array lets the anonymous callback hand its result back to this method; null
        // means no callback has fired yet.
        final String[][] result = new String[1][];
        // An empty varargs array is passed as null, not as an empty list.
        NetworkManager.getInstance().postDatas(path, datas.length == 0 ? null : new ArrayList<>(Arrays.asList(datas)),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String url, String response, String message) {
                        result[0] = new String[]{"ok", url, response, message};
                    }

                    @Override
                    public void onFailed(String url, int code, String message) {
                        result[0] = new String[]{"failed", url, String.valueOf(code), message};
                    }
                });
        // Callbacks are delivered through the Robolectric main looper, so it is idled in a loop.
        // If nothing arrives within 15 seconds the method returns null and the caller's assertions
        // fail.
        for (long end = System.currentTimeMillis() + 15000; result[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result[0];
    }

    private static RequestData[] login(String user, String password) {
        // Field values carry a txt: prefix, and Machine-Type and version are sent alongside user
        // and password.
        return new RequestData[]{new RequestData("Machine-Type", "Android"), new RequestData("user", "txt:" + user),
                new RequestData("password", "txt:" + password), new RequestData("version", "3218.001")};
    }

    @Test
    public void loginSavesTheSessionAndAWrongPasswordFailsWithTheServersMessage() throws Exception {
        // Clearing the saved session first means the equality check below proves that the login
        // wrote it.
        SpUtils.put("session", "");
        String[] ok = post(ApiUrls.loginPath, login("admin", "123456"));
        assertEquals("ok", ok[0]);
        JsonObject reply = body(ok[2]);
        // The session is read from the reply's header object, and the same string must now be in
        // SpUtils.
        String session = reply.getAsJsonObject("header").get("session").getAsString();
        assertEquals(session, SpUtils.getString("session", ""));
        assertEquals(1, reply.getAsJsonObject("body").getAsJsonObject("sys").get("language").getAsInt());

        // the saved session is sent on: the language pack arrives raw
        String[] pack = post(ApiUrls.languageDataPath);
        assertEquals("ok", pack[0]);
        assertEquals("cn", body(pack[2]).get("Language").getAsString());

        // A wrong password must fail with code 1 and the server's own message, and must leave the
        // saved session unchanged.
        String[] wrong = post(ApiUrls.loginPath, login("admin", "654321"));
        assertEquals(Arrays.asList("failed", ApiUrls.loginPath, "1", "账号或密码错误"), Arrays.asList(wrong));
        assertEquals(session, SpUtils.getString("session", ""));
        // the language chosen on LanguageActivity is kept: the next pack is English
        assertEquals(200, body(post(ApiUrls.setLanguagePath + 3)[2]).get("Code").getAsInt());
        assertEquals("en", body(post(ApiUrls.languageDataPath)[2]).get("Language").getAsString());
    }

    @Test
    public void aStaleSessionFailsAndForcesALogout() throws Exception {
        // A non-empty session that the server does not know.
        SpUtils.put("session", "stale");
        String[] r = post(ApiUrls.menuPath);
        assertEquals("failed", r[0]);
        assertEquals("1", r[2]);
        // The forced logout shows up as the next activity started on the application:
        // LoginActivity with exceptionLogout set to true.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.prinenex.erpmobile.ui.activity.login.LoginActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("exceptionLogout", false));
    }

    @Test
    public void noDataMessagesAndRepliesWithoutHeaderFollowTheirRules() throws Exception {
        // A model of none fails with code 1 and the model name as its message.
        assertEquals(Arrays.asList("failed", "test/none", "1", "none"), Arrays.asList(post("test/none")));
        String[] saved = post("test/saved");
        assertEquals("ok", saved[0]);
        assertEquals("saved", saved[3]);
        assertEquals(Arrays.asList("failed", "test/refused", "403", "refused"), Arrays.asList(post("test/refused")));
        // SYSN/json services answer without header: the screens read them in onFailed
        assertEquals(Arrays.asList("failed", "test/bare", "-1", "{\"Code\":200,\"Data\":[]}"), Arrays.asList(post("test/bare")));
    }

    @Test
    public void offlineEveryRequestIsAnsweredAsFailed() throws Exception {
        // With no active network, each post is expected to end in onFailed with code 500 for its
        // own url. Only the first three fields are compared.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(Arrays.asList("failed", "test/saved", "500"), Arrays.asList(post("test/saved")).subList(0, 3));
        // a second request while still offline is answered too: its caller does not wait forever
        assertEquals(Arrays.asList("failed", "test/saved", "500"), Arrays.asList(post("test/saved")).subList(0, 3));
    }
}
