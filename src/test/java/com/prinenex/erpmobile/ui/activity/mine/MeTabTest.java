/*
 * Most tests start from meTab, which starts a server, logs in as admin, stores the user, builds
 * HomeActivity, keeps its controller in home, and waits for the Me tab to show the admin's name.
 * next checks the class of the next started intent and builds that activity from it, so tests walk
 * from Me to MyInfo and from Settings to Language. Other tests cover the Analysis tab's header and
 * groups, a language pack setting the confirm button's text, the debug window listing a request
 * the Me tab made, the lock screen on start, and no update dialog when the installed build is
 * newer.
 */
package com.prinenex.erpmobile.ui.activity.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;
import com.prinenex.erpmobile.ui.activity.DebugActivity;
import com.prinenex.erpmobile.ui.activity.HomeActivity;
import com.prinenex.erpmobile.ui.activity.LanguageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import config.AppConfig;

import dialog.UpdateDialog;
import erpserver.ErpServer;
import v4.SpUtils;

/** The Me and Analysis tabs against the server stand-in, the screens under Me, and the lock on start. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Stays null in tests that never start a server, so stop checks before stopping it.
     */
    private ErpServer server;
    /**
     * Kept so the debug test can pause the home screen before it opens the debug screen.
     */
    private ActivityController<HomeActivity> home;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** Logged in as admin, on the home tabs with the Me tab loaded. */
    private HomeActivity meTab() throws Exception {
        server = TestServer.start();
        TestServer.login("admin", "123456");
        SpUtils.put("user", "admin");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = home.get();
        a.findViewById(R.id.btnhomemine).performClick();
        // tvname may not exist until the tab's view is inflated, hence the null check before the
        // text is compared.
        TestServer.waitFor(() -> a.findViewById(R.id.tvname) != null && "管理员".contentEquals(((TextView) a.findViewById(R.id.tvname)).getText()));
        return a;
    }

    /**
     * Fails the test if a different screen was started, and builds the new one from the started
     * intent so its extras are kept.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    @Test
    public void meTabShowsTheUserAndMyInfoItsValues() throws Exception {
        HomeActivity a = meTab();
        assertEquals("总经办—总经理", ((TextView) a.findViewById(R.id.tvpart)).getText().toString());
        a.findViewById(R.id.clMyInfo).performClick();
        MyInfoActivity info = next(a, MyInfoActivity.class);
        RecyclerView rows = info.findViewById(R.id.rvInfoDetails);
        // The wait is for all six rows; index 2 is the one whose content must read as the
        // department.
        TestServer.waitFor(() -> rows.getChildCount() == 6);
        TextView dept = rows.getChildAt(2).findViewById(R.id.dataBoxViewContent);
        assertEquals("总经办", dept.getText().toString());
        // isShown also requires every ancestor to be visible, not just the text view.
        assertTrue(dept.isShown());
    }

    @Test
    public void analysisTabShowsItsHeaderAndGroups() throws Exception {
        HomeActivity a = meTab();
        a.findViewById(R.id.btnhomeanalysis).performClick();
        TestServer.waitFor(() -> a.findViewById(R.id.rvAnalyzeList) != null
                && ((RecyclerView) a.findViewById(R.id.rvAnalyzeList)).getAdapter().getItemCount() == 2);
        ViewGroup head = a.findViewById(R.id.flHead);
        // There must be exactly one header view, and its count text "2" matches the two groups
        // awaited above.
        assertEquals(1, head.getChildCount());
        assertEquals("2", ((TextView) head.findViewById(R.id.tvItemCount)).getText().toString());
    }

    @Test
    public void settingsSwitchesTheLanguage() throws Exception {
        HomeActivity a = meTab();
        a.findViewById(R.id.tbvsetting).performClick();
        SettingActivity settings = next(a, SettingActivity.class);
        View row = settings.findViewById(R.id.tbvlangsetting);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        LanguageActivity lang = next(settings, LanguageActivity.class);
        RecyclerView list = lang.findViewById(R.id.rvLanguage);
        // Position 1 in the list is English.
        list.getChildAt(1).performClick(); // English
        lang.findViewById(R.id.btnConfirm).performClick();
        // The server stores language 3 for admin once the change arrives; it arrives after the
        // click, so the test polls for it.
        TestServer.waitFor(() -> server.findUser("admin").get("language").getAsInt() == 3);
        assertEquals(3, server.findUser("admin").get("language").getAsInt());
    }

    @Test
    public void languageScreenBindsItsConfirmButtonToTheLanguagePack() {
        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        HashMap<String, String> texts = new HashMap<>();
        texts.put(lang.getString(R.string.str_confirm), "OK");
        // The pack maps the local text of str_confirm to "OK"; idling the looper lets the screen's
        // observer apply it.
        AppConfig.getInstance().langData.setValue(texts);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OK", ((TextView) lang.findViewById(R.id.btnConfirm)).getText().toString());
    }

    @Test
    public void debugWindowListsTheRequests() throws Exception {
        meTab();
        home.pause();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // The content must include the request path the Me tab loaded in meTab.
        assertTrue(((TextView) debug.findViewById(R.id.debug_content)).getText().toString().contains("SYSN/json/account/mine.ashx"));
    }

    @Test
    public void restartWithALockCodeAsksForIt() {
        // No server is started: the lock check relies only on the stored flags, whose keys end
        // with the user name admin.
        SpUtils.put("user", "admin");
        SpUtils.put("versionName", "3218.001");
        SpUtils.encode("screenProtect_admin", true);
        SpUtils.put("numLockCode_admin", "1234");
        // isNeedLock is passed as true, as the launch screen does on a restart with a session.
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("isNeedLock", true)).setup().get();
        assertEquals(NumberUnlockActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeOffersNoUpdateWhenTheInstalledBuildIsNewerThanTheServers() throws Exception {
        server = TestServer.start();
        TestServer.login("admin", "123456");
        AtomicBoolean asked = new AtomicBoolean();
        // The route records that it was asked and answers AndroidVersion 3218.5.
        server.route("sysn/config/SystemInfo.ashx", r -> {
            asked.set(true);
            JsonObject o = new JsonObject();
            o.addProperty("AndroidVersion", "3218.5");
            return ErpServer.Reply.json(o);
        });
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // The installed versionName becomes 3219.0, newer than the server's 3218.5, so no update
        // should be offered.
        installed.versionName = "3219.0";
        shadowOf(app.getPackageManager()).installPackage(installed);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits for the version query, then gives the reply 500 ms and an idle so any dialog it
        // triggers would be showing.
        TestServer.waitFor(asked::get);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The latest dialog may be null or some other dialog; only an UpdateDialog fails the test.
        assertFalse(shown instanceof UpdateDialog);
    }
}
