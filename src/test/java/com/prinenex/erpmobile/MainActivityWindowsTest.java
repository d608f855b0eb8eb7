/*
 * Checks the window stack MainActivity keeps in WindowManager2. A first window "w0" is opened and
 * must be current. openWindow then pushes "w1" and makes it current. A back key press pops it and
 * returns to "w0". Finally, a bridge "NWindow" call from the page, given only an id and a URL
 * array, adds a second window again.
 */
package com.prinenex.erpmobile;

import static com.prinenex.erpmobile.host.Page.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.jsbridge.WindowManager2;

/** The web shell: a page opens a second window through the bridge, and back closes it again. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityWindowsTest {

    @Test
    public void pageOpensWindowAndBackClosesIt() throws Exception {
        // WindowManager2 is shared across tests, so it is emptied first for the counts below to
        // start from zero.
        WindowManager2.getInstance().clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("id", "w0").putExtra("url", "/newhome/newindex.html");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The first page is registered under its "id" extra, "w0", and is the activity's current
        // web view.
        WebView base = WindowManager2.getInstance().getWebView("w0");
        assertSame(base, activity.getCurrentWebView());

        activity.openWindow("w1", "/bill/list.html", new JSONObject());
        // Lets the new window's creation, posted to the main looper, finish before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(2, WindowManager2.getInstance().count());
        assertSame(WindowManager2.getInstance().getWebView("w1"), activity.getCurrentWebView());

        // Back removes the top window and must leave "w0" current again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(1, WindowManager2.getInstance().count());
        assertSame(base, activity.getCurrentWebView());

        // The page opens one through the bridge, without options.
        call(base, "UI", "[\"cb1\",\"NWindow\",[\"w2\",[\"http://127.0.0.1/bill/list.html\"]]]", "");
        // The count returns to 2 even though no options object was passed.
        assertEquals(2, WindowManager2.getInstance().count());
    }
}
