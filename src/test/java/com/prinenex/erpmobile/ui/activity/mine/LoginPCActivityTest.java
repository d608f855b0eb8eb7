package com.prinenex.erpmobile.ui.activity.mine;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import erpserver.ErpServer;

/** PC login by QR: the computer's code, scanned by the app, registered and confirmed, logs the computer in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPCActivityTest {
    private ErpServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        TestServer.login("admin", "123456");
    }

    @After
    public void stop() {
        server.stop();
    }

    private String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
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
        assertEquals("login:admin", get("sysn/view/init/pclogin.ashx?code=" + qr.substring(qr.indexOf('=') + 1)));
    }
}
