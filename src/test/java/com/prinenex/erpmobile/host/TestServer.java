package com.prinenex.erpmobile.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ax.common.bean.RequestData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import app.account.AccountStore;
import app.api.ApiUrls;
import app.api.NetworkManager;
import app.support.CrashReporter;
import callback.ResponseCallback;
import erpserver.ErpServer;
import network.RetrofitHolder;
import v4.SpUtils;

/** Tests' set-up: the ERP server stand-in on a free port with the app pointed at it, as after the address screen and the privacy consent. */
public final class TestServer {
    private TestServer() {
    }

    public static ErpServer start() throws Exception {
        ErpServer server = ErpServer.start(0);
        SpUtils.put("localurl", server.baseUrl());
        ApiUrls.primaryBaseUrl = server.baseUrl();
        CrashReporter.webhookUrl = server.baseUrl() + "cgi-bin/webhook/send";
        SpUtils.put("versionName", "3218.001");
        NetworkManager.resetInstance();
        RetrofitHolder.getInstance().setBaseUrl(server.baseUrl());
        RuntimeEnvironment.getApplication().getSharedPreferences("initSDK", Context.MODE_PRIVATE).edit().putBoolean("isPrivacy", true).commit();
        return server;
    }

    /** A test's server stand-in with admin logged in, stopped after the test. */
    public static final class Admin extends ExternalResource {
        public ErpServer server;

        @Override
        protected void before() throws Exception {
            server = start();
            login("admin", "123456");
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Logs in as the login screen does, so the session and the login reply are stored. */
    public static void login(String user, String password) throws InterruptedException {
        final boolean[] in = new boolean[1];
        NetworkManager.getInstance().postDatas(ApiUrls.loginPath, new ArrayList<>(Arrays.asList(new RequestData("user", "txt:" + user),
                new RequestData("password", "txt:" + password))), new ResponseCallback() {
            @Override
            public void onSuccess(String url, String response, String message) {
                AccountStore.Instance.getInstance().saveAccount(response);
                in[0] = true;
            }

            @Override
            public void onFailed(String url, int code, String message) {
            }
        });
        waitFor(() -> in[0]);
    }

    /** Runs the main looper until done holds (at most 15 s), while the server and network threads work. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
