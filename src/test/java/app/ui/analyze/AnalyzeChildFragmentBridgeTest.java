/*
 * Adds AnalyzeChildFragment to a bare activity and calls its web page's bridge methods through the
 * Page helper. It checks the loading dialog, a page reload, and the logout back to LoginActivity.
 */
package app.ui.analyze;

import static com.prinenex.erpmobile.host.Page.call;
import static com.prinenex.erpmobile.host.Page.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.ui.activity.login.LoginActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import v4.SpUtils;

/** The analysis page (fx.html in the home tab's fragment) gets its loader, refresh and logout through the bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AnalyzeChildFragmentBridgeTest {

    @Test
    public void analysisPageLoaderRefreshAndLogout() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AnalyzeChildFragment fragment = AnalyzeChildFragment.Companion.createInstance();
        // commitNow plus an idle main looper make sure the fragment's view exists before
        // findViewById runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        WebView page = fragment.requireView().findViewById(R.id.analyzeWeb);

        // The arguments are the callback id followed by the value: 1 shows the loading dialog and
        // 0 hides it.
        call(page, "ServiceManager", "[\"cb1\",1]", "toggleLoading");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call(page, "ServiceManager", "[\"cb1\",0]", "toggleLoading");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // refreshErrorIndex takes no arguments; its effect is counted through the WebView's reload
        // invocations.
        call(page, "refreshErrorIndex", "[]", "");
        assertEquals(1, web(page).getReloadInvocations());

        // A session is saved first so the test can see logout set it to an empty string; a null
        // result would mean the key had been removed instead.
        SpUtils.put("session", "s1");
        SpUtils.put("versionName", "3218.001");
        call(page, "ServiceManager", "[\"cb2\",\"\"]", "logout");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SpUtils.getString("session", null));
    }
}
