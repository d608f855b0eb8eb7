/*
 * Calls MyWebView's own client directly, without loading any page, to check two rules. A finished
 * page fires the page-finished listener, except when the url is the same page with a trailing "#".
 * A link is taken over and sent to the attachment preview only when it carries an ord parameter.
 */
package com.prinenex.erpmobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyWebViewTest {

    @Test
    public void finishedPageSetsUpTheBridgeExceptForAnchorUrls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyWebView webView = new MyWebView(activity);
        // A one-element array lets the lambda change the count, since a captured local must be
        // effectively final.
        int[] calls = {0};
        webView.setOnPageFinishedListener(() -> calls[0]++);
        // Creating the inner class needs its outer MyWebView instance, hence webView.new.
        MyWebView.MyWebViewClient client = webView.new MyWebViewClient();

        client.onPageFinished(webView, "http://127.0.0.1/view/brige.html");
        assertEquals(1, calls[0]);

        // The same page with a trailing "#" does not fire the listener, so the count stays at 1.
        client.onPageFinished(webView, "http://127.0.0.1/view/brige.html#");
        assertEquals(1, calls[0]);
    }

    @Test
    public void onlyAnOrdParameterOpensTheAttachmentPreview() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyWebView webView = new MyWebView(activity);
        MyWebView.MyWebViewClient client = webView.new MyWebViewClient();

        // false leaves loading to the WebView and starts nothing; neither keyword nor record
        // counts as ord.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/sysa/search.asp?keyword=tea&record=2"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // true means the client handled the url itself; the started activity is matched by the
        // suffix of its class name.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/sysa/file.asp?id=5&ord=9"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith(".ui.activity.AnnexPreviewActivity"));
    }
}
