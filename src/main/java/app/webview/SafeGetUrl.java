/*
 * Reads the current URL of a held WebView from any thread. On the main thread it reads the URL
 * directly. Elsewhere it posts the read through ImplementsHandler; the posted task stores the
 * result in the url field and releases a latch, and the caller waits up to 200 ms before returning
 * that field.
 */
package app.webview;

import android.util.Log;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.thread.ImplementsHandler;
import app.thread.ThreadChecker;

/**
 * 在任意线程获取 WebView 当前的 url
 */
public class SafeGetUrl {
    public static final String TAG = "SafeGetUrl";

    public String url;
    public WebView webView;

    public static final long TIMEOUT_MILLIS = 200L;

    public SafeGetUrl() {
    }

    /**
     * 获取 url，不在主线程时切到主线程获取并等待结果
     */
    public String getUrl2() {
        // No WebView gives an empty string, while an interrupted wait below gives null.
        if (webView == null) {
            return "";
        }
        // On the main thread the WebView is read directly; other threads wait below for at most
        // TIMEOUT_MILLIS.
        if (ThreadChecker.isMainThread()) {
            return webView.getUrl();
        } else {
            // Counted down once, when the posted task has stored the URL.
            final CountDownLatch latch = new CountDownLatch(1);
            ImplementsHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The webView field is read when the task runs, so a setWebView call in
                    // between changes which view is queried.
                    setUrl (webViewOf(SafeGetUrl.this).getUrl());
                    latch.countDown();
                }
            });
            try {
                latch.await(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            }catch (InterruptedException e) {
                Log.e(TAG, "getUrlMethod: InterruptedException "+e.getMessage(),e );
                // Restores the interrupt flag that the interrupted await cleared, so callers
                // further up can still see it.
                Thread.currentThread().interrupt();
                return null;
            }
            // After a timed-out wait this is whatever an earlier call stored, possibly null.
            return url;
        }
    }

    public static WebView webViewOf(SafeGetUrl safeGetUrl) {
        return safeGetUrl.webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setWebView(final WebView webView) {
        this.webView = webView;
    }

    public SafeGetUrl(final WebView webView) {
        this.webView = webView;
    }
}
