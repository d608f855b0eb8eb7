package com.prinenex.erpmobile.widget;

import static org.junit.Assert.assertEquals;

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
        int[] calls = {0};
        webView.setOnPageFinishedListener(() -> calls[0]++);
        MyWebView.MyWebViewClient client = webView.new MyWebViewClient();

        client.onPageFinished(webView, "http://127.0.0.1/view/brige.html");
        assertEquals(1, calls[0]);

        client.onPageFinished(webView, "http://127.0.0.1/view/brige.html#");
        assertEquals(1, calls[0]);
    }
}
