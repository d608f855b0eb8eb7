/*
 * Fetches a QR string from the server's pclogin endpoint, the way a computer would, and passes it
 * to handleScanResult. The test waits for the cancel text to fill in, clicks confirm and waits for
 * the success image. It then asks the server about the code after the first '=' and expects
 * "login:admin".
 */
package com.prinenex.erpmobile.ui.activity.mine;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PC login by QR: the computer's code, scanned by the app, registered and confirmed, logs the computer in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPCActivityTest {
    @Rule
    public final TestServer.Admin admin = new TestServer.Admin();

    /**
     * A plain GET through URL.openStream, outside the app, with the body read as UTF-8.
     */
    private String get(String path) throws Exception {
        try (InputStream in = new URL(admin.server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void scannedCodeIsConfirmed() throws Exception {
        String qr = get("sysn/view/init/pclogin.ashx");
        LoginPCActivity a = Robolectric.buildActivity(LoginPCActivity.class).setup().get();
        a.handleScanResult(qr);
        TextView cancel = a.findViewById(R.id.tvcancel);
        TestServer.waitFor(() -> cancel.getText().length() > 0);
        a.findViewById(R.id.btconfirm).performClick();
        TestServer.waitFor(() -> a.findViewById(R.id.ivloginsuccess).getVisibility() == View.VISIBLE);
        // The code is everything after the first '='; a string ending "?code=abc" gives "abc".
        assertEquals("login:admin", get("sysn/view/init/pclogin.ashx?code=" + qr.substring(qr.indexOf('=') + 1)));
    }
}
