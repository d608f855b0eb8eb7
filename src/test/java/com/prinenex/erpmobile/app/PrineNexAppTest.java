package com.prinenex.erpmobile.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;
import com.prinenex.erpmobile.push.BlankPushActivity;
import com.prinenex.erpmobile.ui.activity.BlankActivity;
import com.prinenex.erpmobile.ui.activity.HomeActivity;
import com.prinenex.erpmobile.ui.activity.login.LaunchPageActivity;
import com.prinenex.erpmobile.ui.activity.login.LocalAddressActivity;
import com.prinenex.erpmobile.ui.activity.mine.NumberUnlockActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import app.push.PushUtils;
import app.push.RegistCallback;
import app.support.CrashReporter;
import app.support.DataWedgeManager;
import erpserver.ErpServer;
import v4.SpUtils;

/** What the application does once the privacy notice is agreed, and with its foreground state. */
@RunWith(RobolectricTestRunner.class)
public class PrineNexAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The handler in place before the test, saved because the consent test replaces the
     * process-wide default.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    private ErpServer server;

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // server stays null in tests that start none.
        if (server != null) server.stop();
    }

    /** The running app: logged in on the home tabs. */
    private ActivityController<HomeActivity> home() throws Exception {
        server = TestServer.start();
        TestServer.login("admin", "123456");
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @Test
    public void agreeingTheNoticeReportsCrashesThroughCrashReporter() throws Exception {
        server = ErpServer.start(0);
        CrashReporter.webhookUrl = server.baseUrl() + "cgi-bin/webhook/send";
        Robolectric.buildActivity(LaunchPageActivity.class).setup();
        // Agreeing in the consent dialog is what installs CrashReporter as the default handler.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConsentYes).performClick();
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // Calls the handler directly with an exception whose message "boom" must appear in the
        // posted report.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(server.crashReports.get(0).contains("boom"));
    }

    @Test
    public void everyVendorGetsItsPushIdAfterConsent() throws Exception {
        // A stored isPrivacy true in the "initSDK" preferences stands for consent given earlier.
        app.getSharedPreferences("initSDK", Context.MODE_PRIVATE).edit().putBoolean("isPrivacy", true).commit();
        // Sets the process name to the package name, so the app sees itself in its main process.
        app.getApplicationInfo().processName = app.getPackageName(); // as on a device: the main process
        for (String brand : new String[]{"vivo", "OPPO", "Xiaomi", "HUAWEI"}) {
            ShadowBuild.setBrand(brand);
            PrineNexApp.instance.initSdk();
            // A one-slot array, because the anonymous callback can only write to effectively final
            // locals.
            String[] id = new String[1];
            PushUtils.INSTANCE.registerPush(app, new RegistCallback() {
                @Override
                public void onRegistIdReceived(String registResult) {
                    id[0] = registResult;
                }

                @Override
                public void onSkipped() {
                }
            });
            TestServer.waitFor(() -> id[0] != null);
            // Each of the four brands must yield a non-empty registration id.
            assertFalse(brand, id[0] == null || id[0].isEmpty());
        }
    }

    @Test
    public void notificationTapWhileTheAppIsInTheBackgroundOpensThePage() throws Exception {
        ShadowBuild.setBrand("Xiaomi");
        // Pausing and stopping home puts the app in the background before the tap arrives.
        home().pause().stop();
        Intent tap = new Intent(app, BlankPushActivity.class).putExtra("message", "{\"listurl\":\"../mobilephone/officemanage/interaction/list.asp\"}");
        Intent next = shadowOf(Robolectric.buildActivity(BlankPushActivity.class, tap).create().get()).getNextStartedActivity();
        assertEquals(BlankActivity.class.getName(), next.getComponent().getClassName());
        // The message's "../mobilephone/..." listurl must arrive with "../" replaced by "sysa/".
        assertEquals("sysa/mobilephone/officemanage/interaction/list.asp", next.getStringExtra("url"));
    }

    @Test
    public void zebraScanFillsTheServerAddress() {
        ShadowBuild.setBrand("Zebra");
        // Clears the DataWedgeManager singleton, so initSdk creates it again under the brand just
        // set.
        DataWedgeManager.instance = null;
        PrineNexApp.instance.initSdk();
        Activity a = Robolectric.buildActivity(LocalAddressActivity.class).setup().get();
        // The scan's "com.symbol.datawedge.data_string" extra carries a full URL with path and
        // query.
        app.sendBroadcast(new Intent(DataWedgeManager.ACTION_ERP).putExtra("com.symbol.datawedge.data_string", "http://erp.example/sysa/mobilephone?k=1"));
        ShadowLooper.idleMainLooper();
        assertEquals("http://erp.example", ((TextView) a.findViewById(R.id.etInfo)).getText().toString());
    }

    @Test
    public void comingBackAfterTheLockTimeOpensTheUnlockScreen() throws Exception {
        // The lock settings are stored per user ("_admin"): protection on, code "1234" and a lock
        // time of 5, which these expectations treat as minutes.
        SpUtils.put("user", "admin");
        SpUtils.put("screenProtect_admin", true);
        SpUtils.put("numLockCode_admin", "1234");
        SpUtils.put("numLockTime_admin", 5);
        ActivityController<HomeActivity> home = home();
        home.pause().stop();
        // Four minutes away is under the lock time, so coming back must start nothing.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        home.restart().resume().pause().stop();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        // Five minutes after the second stop reaches the lock time, so the next restart must open
        // NumberUnlockActivity.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        home.restart();
        assertEquals(NumberUnlockActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
