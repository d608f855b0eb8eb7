/*
 * Starts a server whose mobileVersion is set to 3219.001 and grants the media and storage
 * permissions. The test opens About, taps check version, waits for an update dialog with a confirm
 * view and clicks it. It then waits until the stored versionName becomes 3219.001 and reads
 * manifest.json from the downloads directory, which must contain that version.
 */
package com.prinenex.erpmobile.ui.activity.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppFileStorage;
import erpserver.ErpServer;
import v4.SpUtils;

/** About → check update, with a newer mobile version on the server, downloads and unpacks its web pack. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * Assigned inside the test and stopped after it.
     */
    private ErpServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void updateCheckDownloadsThePack() throws Exception {
        server = TestServer.start();
        server.data.getAsJsonObject("server").addProperty("mobileVersion", "3219.001");
        Application app = RuntimeEnvironment.getApplication();
        // The newer media permissions and the older storage ones are all granted, so the screen
        // already holds whichever of them it checks.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        a.findViewById(R.id.tbvCheckVersion).performClick();
        // The wait ends only when the latest dialog has the confirm view, not merely when any
        // dialog appears.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogConfirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogConfirm).performClick();
        // The stored versionName changing to the server's version is the signal the test waits for
        // before it reads the unpacked files.
        TestServer.waitFor(() -> "3219.001".equals(SpUtils.getString("versionName", "")));
        assertEquals("3219.001", SpUtils.getString("versionName", ""));
        File manifest = new File(AppFileStorage.getFilePath(a, "", AppFileStorage.DOWNLOADS_DIR), "manifest.json");
        assertTrue(new String(Files.readAllBytes(manifest.toPath()), "UTF-8").contains("3219.001"));
    }
}
