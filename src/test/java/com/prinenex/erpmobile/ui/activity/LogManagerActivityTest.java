/*
 * Drives the log management screen. Turning its switch on stores isOpenLog and a start time in the
 * preferences and shows one toast, and turning it off stores false and shows another. In the
 * upload test a log file is written to the app's files directory before the screen is set up, so
 * the screen lists it. The test starts and logs in to a server first, then clicks upload on the
 * first row and checks that the server holds the text and that the file is gone.
 */
package com.prinenex.erpmobile.ui.activity;

import static org.junit.Assert.*;

import android.widget.CompoundButton;

import com.prinenex.erpmobile.R;

import java.io.File;
import java.nio.file.Files;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.host.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import v4.SpUtils;

/** The log switch of the debug pages: on stores the switch and its start time, off clears both; a log uploads. */
@RunWith(RobolectricTestRunner.class)
public class LogManagerActivityTest {
    @Test
    public void switchTurnsLoggingOnAndOff() {
        LogManagerActivity a = Robolectric.buildActivity(LogManagerActivity.class).setup().get();
        CompoundButton sw = a.findViewById(R.id.switch_box);
        assertFalse(sw.isChecked());
        sw.setChecked(true);
        assertTrue(SpUtils.decodeBool("isOpenLog", false));
        // The check is only that the time is positive, so any stored value passes and the 0
        // default fails.
        assertTrue(SpUtils.get("timeMillis", 0L) > 0);
        assertEquals(a.getString(R.string.str_log_model), ShadowToast.getTextOfLatestToast());
        sw.setChecked(false);
        // The default here is true, so this passes only if false is stored under isOpenLog.
        assertFalse(SpUtils.decodeBool("isOpenLog", true));
        assertEquals(a.getString(R.string.str_log_model_close), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadSendsTheLogAndDropsTheLocalCopy() throws Exception {
        erpserver.ErpServer server = TestServer.start();
        TestServer.login("admin", "123456");
        // This activity is never created and only supplies getFilesDir, so the file exists before
        // the real screen builds its list.
        LogManagerActivity probe = Robolectric.buildActivity(LogManagerActivity.class).get();
        File log = new File(probe.getFilesDir(), "1_app_loginfo.txt");
        Files.write(log.toPath(), "a log line".getBytes("UTF-8"));
        LogManagerActivity a = Robolectric.buildActivity(LogManagerActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rvLogTxt);
        list.getChildAt(0).findViewById(R.id.btnUpload).performClick();
        // The upload finishes off the test's thread, so the test polls until the local file has
        // been deleted.
        TestServer.waitFor(() -> !log.exists());
        server.stop();
        assertFalse(log.exists());
        // The server keeps uploaded logs in mine.logs, and the first entry's text must match the
        // file's contents byte for byte.
        assertEquals("a log line", server.data.getAsJsonObject("mine").getAsJsonArray("logs").get(0).getAsJsonObject().get("text").getAsString());
    }
}
