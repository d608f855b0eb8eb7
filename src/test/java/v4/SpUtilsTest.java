/*
 * Checks that SpUtils' put, encode, get and decode names all reach the same stored value, and that
 * reading a value as another type gives the default. It also checks that PrefsHelper keeps a named
 * file apart from the default one. setUp sets PrefsHelper.prefs to null before each test, so an
 * instance cached by an earlier test is not reused.
 */
package v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.prefs = null;
    }

    @Test
    public void valuePutUnderOneNameIsReadUnderEveryAlias() {
        // LoginActivity puts the account, the settings and lock screens read it back
        SpUtils.put("user", "alice");
        // decodeString, getString and get are three readers of the same key.
        assertEquals("alice", SpUtils.decodeString("user", ""));
        assertEquals("alice", SpUtils.getString("user", ""));
        String user = SpUtils.get("user", "");
        assertEquals("alice", user);

        SpUtils.encode("isOpenLog", true);
        assertTrue(SpUtils.getBoolean("isOpenLog", false));
        assertTrue(SpUtils.decodeBool("isOpenLog", false));
        assertTrue(SpUtils.decodeBoolean("isOpenLog", false));

        // The key includes the user name, so each account has its own lock time.
        SpUtils.put("numLockTime_alice", 5);
        assertEquals(5, SpUtils.decodeInt("numLockTime_alice", 0));
        assertEquals(5, SpUtils.getInt("numLockTime_alice", 0));
    }

    @Test
    public void readWithAnotherTypeGivesTheDefault() {
        SpUtils.encode("timeMillis", 1234567890123L);
        // A long stored under timeMillis is not read back as an int; decodeInt gives the default
        // 0.
        assertEquals(0, SpUtils.decodeInt("timeMillis", 0));
        // Read as a string, the same long also gives the default.
        assertEquals("", SpUtils.getString("timeMillis", ""));
    }

    @Test
    public void prefsHelperKeepsTwoFilesApart() {
        // the privacy flag of the launch screen lives in "initSDK", the print settings in the default file
        app.getSharedPreferences("initSDK", Context.MODE_PRIVATE).edit().putBoolean("isPrivacy", true).commit();
        assertTrue(PrefsHelper.getPrefsByName(app, "initSDK").getBoolean("isPrivacy", false));
        // The same key in the default file is unset, so the default false comes back.
        assertFalse(PrefsHelper.getDefaultPrefs(app).getBoolean("isPrivacy", false));
        PrefsHelper.getDefaultPrefs(app).edit().putString(PrefsHelper.pageTypeKey, "80mm").commit();
        // Writing 80mm to the default file leaves initSDK without the key, so its 58mm default is
        // returned.
        assertEquals("58mm", PrefsHelper.getPrefsByName(app, "initSDK").getString(PrefsHelper.pageTypeKey, "58mm"));
    }
}
