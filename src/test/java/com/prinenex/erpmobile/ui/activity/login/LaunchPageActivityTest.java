/*
 * Starts whatever activity the manifest declares as the launcher, found through the package
 * manager's launch intent. On a first start the test expects a PrivacyDialog. Agreeing stores
 * isPrivacy in the initSDK preferences, and once the splash delay has passed LoginActivity starts
 * and the screen finishes. Disagreeing finishes the screen and starts nothing. With stored consent
 * and a session, the next screen is HomeActivity with isNeedLock set to true.
 */
package com.prinenex.erpmobile.ui.activity.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.ui.activity.HomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import dialog.PrivacyDialog;
import v4.SpUtils;

/** The program's start: the manifest's launcher activity, its privacy consent and its routing. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The class comes from the launch intent by name, so the test follows the manifest's launcher;
     * the intent itself is passed in too.
     */
    private Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** The activity started after the splash delay. */
    private static Intent next(Activity a) {
        // Advances the main looper by one second so the delayed start runs; a longer splash delay
        // would leave no started intent here.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksConsentAndAgreeingOpensLogin() throws Exception {
        Activity a = launch();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PrivacyDialog && d.isShowing());
        d.findViewById(R.id.tvConsentYes).performClick();
        // The consent flag is read from the initSDK preference file directly, not through SpUtils.
        assertTrue(app.getSharedPreferences("initSDK", Context.MODE_PRIVATE).getBoolean("isPrivacy", false));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void disagreeingFinishes() throws Exception {
        Activity a = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConsentNo).performClick();
        assertTrue(a.isFinishing());
        // Nothing has started even after the delay, so disagreeing never queues the next screen.
        assertNull(next(a));
    }

    @Test
    public void restartWithSessionGoesHome() throws Exception {
        // commit writes the flag at once, so it is already in place when the launch screen reads
        // it.
        app.getSharedPreferences("initSDK", Context.MODE_PRIVATE).edit().putBoolean("isPrivacy", true).commit();
        SpUtils.put("session", "s");
        Intent home = next(launch());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("isNeedLock", false));
    }
}
