/*
 * Checks TimerLocationManager's file-based track upload. readGpsData merges the sent file and the
 * pending file into comma-joined records. uploadLocations posts those records and deletes the sent
 * file once the server answers.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util2.FileUtils;
import com.prinenex.erpmobile.host.TestServer;
import erpserver.ErpServer;

/** The track upload's data: pending fixes (GPSData.txt) join the unsent ones as comma-joined six-field records. */
@RunWith(RobolectricTestRunner.class)
public class TimerLocationManagerTest {
    @Test
    public void readGpsDataMergesPendingFixesIntoSixFieldRecords() {
        Context app = RuntimeEnvironment.getApplication();
        // A record already in the sent file: six pipe-separated fields, with a comma inside the
        // place name.
        FileUtils.writeInternalFile(app, "Road 1, East|30.1|120.1|2026-01-01 08:00:00|1|0\n",
                TimerLocationManager.gpsDataSendPath, Context.MODE_PRIVATE);
        FileUtils.writeInternalFile(app, "Gate|30.2|120.2|2026-01-01 08:00:15\n",
                TimerLocationManager.gpsDataPath, Context.MODE_PRIVATE);

        // In the expected result, the place name's comma is dropped, since commas separate
        // records. The pending four-field fix is padded to six with an empty field and a 0, and
        // the pending file is deleted.
        String data = TimerLocationManager.readGpsData(app, 1);

        assertEquals("Road 1 East|30.1|120.1|2026-01-01 08:00:00|1|0,Gate|30.2|120.2|2026-01-01 08:00:15||0", data);
        assertFalse(new File(app.getFilesDir(), TimerLocationManager.gpsDataPath).exists());
    }

    @Test
    public void theTimersUploadIsAnsweredWithSuccessAndClearsTheSentFile() throws Exception {
        ErpServer server = TestServer.start();
        TestServer.login("admin", "123456");
        // Clearing the static instance makes getInstance build a new one under the session this
        // test just logged in with.
        TimerLocationManager.instance = null;
        TimerLocationManager.getInstance();   // as the track starts it: the upload page from the login's session
        Context app = RuntimeEnvironment.getApplication();
        FileUtils.writeInternalFile(app, "Gate|39.909|116.3975|2026-01-01 08:00:00|1|0\n", TimerLocationManager.gpsDataPath, Context.MODE_APPEND);
        TimerLocationManager.uploadLocations();
        File sent = new File(app.getFilesDir(), TimerLocationManager.gpsDataSendPath);
        // The upload runs asynchronously, so the test waits until the sent file is gone; removing
        // it is what a successful answer does.
        TestServer.waitFor(() -> !sent.exists());
        assertFalse(sent.exists());
        server.stop();
    }
}
