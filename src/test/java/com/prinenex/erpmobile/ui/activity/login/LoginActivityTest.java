/*
 * Logs in against a server started before each test, with userPolicy stored as true. An empty
 * account is refused with str_not_empty_account and no network wait. A wrong password shows the
 * server's own message as the toast. The right credentials finish the screen, start HomeActivity,
 * and store the same session in SpUtils and in AccountStore.
 */
package com.prinenex.erpmobile.ui.activity.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.ui.activity.HomeActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.prinenex.erpmobile.host.TestServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountStore;
import app.api.NetworkManager;
import erpserver.ErpServer;
import network.RetrofitHolder;
import v4.SpUtils;

/** The login against the ERP server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ErpServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Stored before each test builds its screen, so every login click runs with this flag
        // already true.
        SpUtils.put("userPolicy", true);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds a new screen, fills account and password, clicks login and returns without waiting,
     * so each test decides what to wait for.
     */
    private LoginActivity login(String user, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.etAccount)).setText(user);
        ((TextView) a.findViewById(R.id.etPassword)).setText(password);
        a.findViewById(R.id.btnLogin).performClick();
        return a;
    }

    @Test
    public void emptyAccountIsRefused() {
        LoginActivity a = login("", "123456");
        // There is no wait, because the empty-account check answers on the click itself.
        assertEquals(a.getString(R.string.str_not_empty_account), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        login("admin", "wrong-password");
        // The expected toast is the server's message text, compared literally.
        TestServer.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rightUserStoresTheSessionAndOpensHome() throws Exception {
        LoginActivity a = login("admin", "123456");
        TestServer.waitFor(a::isFinishing);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(SpUtils.getString("session", ""), AccountStore.Instance.getInstance().getSessionInfo());
        // The stored session must split on "~#@" into exactly 8 fields, so seven separators.
        assertEquals(8, SpUtils.getString("session", "").split("~#@").length);
    }
}
