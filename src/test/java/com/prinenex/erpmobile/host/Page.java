package com.prinenex.erpmobile.host;

import static org.robolectric.Shadows.shadowOf;

import com.tencent.smtt.sdk.WebView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import web.bridge.WebJavascriptInterfaceManager;

/** Tests' stand-in for a page: calls the screen's prineNexWeb bridge as the page's script does and reads what the screen ran in the page. */
public final class Page {
    private Page() {
    }

    /** execCallback(module, json, action) on the page's bridge, then the main looper runs. */
    public static void call(WebView page, String module, String json, String action) throws Exception {
        ((WebJavascriptInterfaceManager) web(page).getJavascriptInterface("prineNexWeb")).execCallback(module, json, action);
        ShadowLooper.idleMainLooper();
    }

    /** The script the screen last ran in the page (the answer to a callback id). */
    public static String lastScript(WebView page) {
        return web(page).getLastEvaluatedJavascript();
    }

    /** PictureSelector ignores a call within 0.6 s of its last one by elapsed time, which starts anew in each test: as after a pause. */
    public static void pickerIdle() throws Exception {
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -60_000L);
    }

    public static ShadowWebView web(WebView page) {
        return shadowOf((android.webkit.WebView) page.getView());
    }
}
