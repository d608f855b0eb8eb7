/*
 * Checks the push switch on the settings screen while the system has the app's notifications
 * turned off. The user, version, push flag and privacy consent are stored before the activity is
 * built. Turning the switch on shows a dialog, and confirming it starts the app's notification
 * settings page for a result. The stored push flag stays false while that page is open. It becomes
 * true, with a confirming toast, only once the result arrives with notifications enabled.
 */
package com.prinenex.erpmobile.ui.activity.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.TextBoxView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import v4.SpUtils;

/** The push switch with notifications off opens the app's notification settings and reports when the user returns. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void notificationPermissionOpensSettingsAndReportsOnReturn() {
        SpUtils.put("user", "admin");
        SpUtils.put("versionName", "3218.001");
        // The push flag starts off, so selecting the switch takes the path that asks for
        // permission.
        SpUtils.encode("openpushadmin", false);
        // Privacy consent is written straight into the "initSDK" preferences file so that it is
        // already present when setup() runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("initSDK", 0).edit().putBoolean("isPrivacy", true).commit();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowNotificationManager nm = shadowOf(a.getSystemService(NotificationManager.class));
        // Notifications are disabled after setup but before the toggle, so the switch meets the
        // disabled state.
        nm.setNotificationsEnabled(false);
        ((TextBoxView) a.findViewById(R.id.tbvmsgsetting)).setSelect(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogConfirm).performClick();
        // Lets the confirm click's queued work start the settings page before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, page.getAction());
        // Leaving for the settings page must not save the flag yet.
        assertFalse(SpUtils.decodeBoolean("openpushadmin", false));
        nm.setNotificationsEnabled(true);
        // The result comes back as cancelled, so the flag can only turn true because notifications
        // were enabled just before.
        shadowOf(a).receiveResult(page, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpUtils.decodeBoolean("openpushadmin", false));
        assertEquals(a.getString(R.string.str_push_opened), ShadowToast.getTextOfLatestToast());
    }
}
