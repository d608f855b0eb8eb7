/*
 * Calls the bridge as page script would: module name Storage, the arguments as a JSON array
 * string, then the method name and an empty last argument. The stored value is read back both
 * through execSyncCallback and through the bridge's own getItem.
 */
package web.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.prinenex.erpmobile.widget.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page keeps a value in the app's store through the bridge and reads it back; a removed key reads empty. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebJavascriptInterfaceManagerTest {

    @Test
    public void pageStoresReadsAndRemovesAValue() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebJavascriptInterfaceManager bridge = new WebJavascriptInterfaceManager(activity, new MyWebView(activity));

        // A write such as setItem answers null, so the page gets no value back from it.
        assertNull(bridge.execSyncCallback("Storage", "[\"userName\",\"li\"]", "setItem", ""));
        assertEquals("li", bridge.execSyncCallback("Storage", "[\"userName\"]", "getItem", ""));
        assertEquals("li", bridge.getItem("userName"));

        bridge.execSyncCallback("Storage", "[\"userName\"]", "removeItem", "");
        assertEquals("", bridge.execSyncCallback("Storage", "[\"userName\"]", "getItem", ""));
    }
}
