/*
 * Hosts a WebView page. initView configures the WebView, attaches the Java bridge under
 * jsInterfaceName, installs the page and chrome clients and a progress bar, then calls the
 * subclass init; initData loads getInitialUrl. After each page finishes, a script from
 * WebViewScripts wires image clicks to JsBridge.imageClick, which opens a picture preview; the
 * bridge also opens multi-image previews, opens pages through the subclass loadPage, and closes
 * the screen. Back navigation walks the WebView history but closes the screen once the current
 * entry's original URL is the initial URL. Full-screen video is shown in a black container over
 * the decor view, switching to landscape and back to portrait.
 */
package com.prinenex.work.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.api.ApiUrls;

import app.util.WebViewScripts;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

import java.util.ArrayList;
import java.util.List;

import web.PictureImageEngine;

/**
 * 描述：支持查看大图的WebView页面
 */
public abstract class BaseWebActivity extends BaseActivity {

    /**
     * Set in initView and set to null in onDestroy; the delayed script runner checks it for null
     * before use.
     */
    public WebView webView;
    /**
     * The global name under which page scripts see the bridge; it is also passed to the injected
     * script and removed on destroy, so a new value must be set before initView.
     */
    public String jsInterfaceName = "injectedObject";
    public ProgressBar progressBar;
    /**
     * A non-empty value, set through setPageTitle, stops web page titles from replacing the title
     * bar text.
     */
    public String pageTitle = "";
    /**
     * Non-null exactly while a full-screen custom view is shown; enterFullScreen and
     * exitFullScreen test it to tell whether full screen is active.
     */
    public View customView;
    public FrameLayout fullscreenContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * One full-size params object, shared by the container inside the decor view and the custom
     * view inside the container.
     */
    public final FrameLayout.LayoutParams customViewLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web2;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        webView = (WebView) findViewById(R.Id.baseWebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 允许运行JavaScript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持JavaScript调用window.open()打开一个窗口
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setUseWideViewPort(true); // 支持viewport
        webSettings.setLoadWithOverviewMode(true); // 以概览模式加载页面，内容适应WebView宽度
        webSettings.setDomStorageEnabled(true); // 启用DOM存储API
        webSettings.setDefaultTextEncodingName("UTF-8"); // 设置文本编码
        webSettings.setAllowFileAccess(true); // 允许访问文件
        // A static, process-wide switch that turns remote debugging off for every WebView in the
        // app, not just this one.
        WebView.setWebContentsDebuggingEnabled(false); // 关闭WebView内容的远程调试
        // Exposes the JsBridge methods marked @JavascriptInterface to page scripts as a global
        // object named by jsInterfaceName.
        webView.addJavascriptInterface(new JsBridge(), jsInterfaceName);
        webView.setWebViewClient(new WebViewClientImpl());
        webView.setWebChromeClient(new WebChromeClientImpl());
        // 允许第三方Cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // Needs webView already assigned, because the bar is added as a child of it.
        addProgressBar();

        // Runs after all WebView setup, so a subclass init can change settings or clients and have
        // the last word.
        init();
    }

    @Override
    public void initData() {
        webView.loadUrl(getInitialUrl());
    }

    @Override
    public void onLeftClick() {
        // With history, the back arrow closes the page once the current entry's original URL
        // equals getInitialUrl, and otherwise steps back one entry; without history it falls to
        // BaseActivity, which calls finish.
        if (webView.canGoBack()){
            if (webView.getOriginalUrl().equals(getInitialUrl())){
                finish();
            }else{
                webView.goBack();
            }
        }else{
            super.onLeftClick();
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, so request cancellation and dialog cleanup happen while the
        // WebView still exists; after that the bridge is removed and the WebView is destroyed and
        // dropped.
        super.onDestroy();
        webView.removeJavascriptInterface(jsInterfaceName);
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors onLeftClick for the hardware back key; returning true consumes the key, while
        // other keys, or back with no history, go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                //获取WebView历史记录中，网页的 Url
                if (webView.getOriginalUrl().equals(getInitialUrl())){
                    finish();
                    return true;
                }
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 子类重新定义String变量为初次进来的网页地址
     *
     * @return 初次进来的网页地址
     */
    public abstract String getInitialUrl();

    /**
     * 切换窗口全屏标志，exit为true时取消全屏
     */
    public final void setFullscreenFlag(boolean exit) {
        // Using FLAG_FULLSCREEN as the mask changes only that bit: exit false sets it, exit true
        // clears it, and other window flags stay as they are.
        int flags = exit ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public final void addProgressBar() {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // The height of 4 is in pixels, not dp, so it does not scale with screen density.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4));
        Drawable drawable = getDrawable(R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        webView.addView(progressBar);
    }

    public final void enterFullScreen(final View view, final WebChromeClient.CustomViewCallback callback) {
        // 设置全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Landscape is requested before this check, so the orientation changes even when a second
        // custom view is refused; the refused view's callback is told at once that it is hidden.
        if (customView != null) {
            // 已在全屏中，直接结束新的自定义视图
            callback.onCustomViewHidden();
            return;
        }
        // The container goes into the decor view, above the content, so it covers the window; the
        // callback is kept so exitFullScreen can release the video.
        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        fullscreenContainer = new FullscreenContainer(this);
        fullscreenContainer.addView(view, customViewLayoutParams);
        decorView.addView(fullscreenContainer, customViewLayoutParams);
        customView = view;
        setFullscreenFlag(false);
        customViewCallback = callback;
    }

    public final void exitFullScreen() {
        // 退出全屏，恢复成竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Portrait is requested even when nothing is full screen, because the early return comes
        // after it.
        if (customView == null) {
            return;
        }
        setFullscreenFlag(true);
        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The stored callback is not cleared afterwards, so only customView shows whether full
        // screen is active.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        setTitle(pageTitle);
    }

    public WebView getWebView() {
        return webView;
    }

    public static class FullscreenContainer extends FrameLayout {

        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // 拦截触摸事件，防止冒泡到 WebView。
            return true;
        }
    }

    public class WebChromeClientImpl extends WebChromeClient {

        public WebChromeClientImpl() { }

        @Override
        public View getVideoLoadingProgressView() {
            //视频缓冲等待页面
            FrameLayout frameLayout = new FrameLayout(BaseWebActivity.this);
            // An empty, full-size frame, so nothing is drawn while a video buffers.
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again, so the next navigation brings
            // it back.
            if (newProgress == 100) {
                //网页加载完成
                progressBar.setVisibility(View.GONE);
            } else {
                //网页加载中
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            //未指定页面标题时使用网页标题
            if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }

        @Override
        public void onHideCustomView() {
            // Both full-screen callbacks go through static helpers into exitFullScreen and
            // enterFullScreen on the outer activity.
            hideCustomView(BaseWebActivity.this);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(BaseWebActivity.this, view, callback);
        }

    }

    public class WebViewClientImpl extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such pages are not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns the default, so links load inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //页面加载完成后延迟注入图片点击脚本
            getWebViewOf(BaseWebActivity.this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The 500 ms wait can outlast onDestroy, which sets webView to null, so the
                    // field is read again before loading; the script's second argument names the
                    // bridge method imageClick below.
                    if (getWebViewOf(BaseWebActivity.this) != null) {
                        getWebViewOf(BaseWebActivity.this).loadUrl(
                                WebViewScripts.buildImageClickScript(getJsInterfaceNameOf(BaseWebActivity.this),
                                        "imageClick"));
                    }
                }
            }, 500L);
        }
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, not the main thread,
     * passing plain strings as arguments.
     */
    public class JsBridge {
        @JavascriptInterface
        public void imageClick(String src) {
            // A null value is ignored; otherwise exactly one image is previewed, starting at index
            // 0.
            if (src == null) {
                return;
            }
            ArrayList<LocalMedia> selectList = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            // Paths starting with /SYSN are made absolute by prefixing the base URL, with every
            // SYSN/ removed from that base first so the segment does not appear twice; other
            // values are used as given.
            if (src.startsWith("/SYSN")) {
                //拼接图片的绝对路径
                String LOCAL_BASE_URL = ApiUrls.getLocalBaseUrl();
                if (LOCAL_BASE_URL.contains("SYSN/")) {
                    //排除基础地址中已包含 SYSN/ 的情况
                    LOCAL_BASE_URL = LOCAL_BASE_URL.replace("SYSN/", "");
                }
                src = LOCAL_BASE_URL + src;
            }
            localMedia.setPath(src);
            selectList.add(localMedia);
            PictureSelector.create(BaseWebActivity.this)
                    .openPreview()
                    .setImageEngine(PictureImageEngine.getInstance())
                    .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) { }
                        @Override
                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                            return false;
                        }
                    }).startActivityPreview(0, true, selectList);
        }

        @JavascriptInterface
        public void openImage(String urlStr, String currentUrl) {
            if (urlStr != null) {
                //传过来的多张URL
                List<String> images = new ArrayList<>();
                // Several URLs arrive joined by '+'; the split pattern is escaped because + is a
                // regex quantifier, and empty pieces are dropped. Example: "a+b++c" gives a, b, c.
                // A string without '+' counts as one image, even when empty.
                if (urlStr.contains("+")) {
                    //有多张图片
                    final String[] imagesPaths = urlStr.split("\\+");
                    for (String imagesPath : imagesPaths) {
                        if (!TextUtils.isEmpty(imagesPath)) {
                            //放到新的集合里面
                            images.add(imagesPath);
                        }
                    }
                } else {
                    //单独一张
                    images.add(urlStr);
                }
                ArrayList<LocalMedia> selectList = new ArrayList<>();
                int imageSize = images.size();
                int position = 0;
                for (int i = 0; i < imageSize; i++) {
                    String url = images.get(i);
                    //设置当前点击的图片的位置
                    if (currentUrl.equals(url)) {
                        position = i;
                    }
                    LocalMedia media = new LocalMedia();
                    media.setPath(url);
                    selectList.add(media);
                }
                // Reached only when urlStr is made of '+' characters alone, such as "+" or "++",
                // which leaves no pieces.
                if (selectList.size() == 0) {
                    //没有可预览的图片
                    return;
                }
                PictureSelector.create(BaseWebActivity.this)
                        .openPreview()
                        .setImageEngine(PictureImageEngine.getInstance())
                        .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                            @Override
                            public void onPreviewDelete(int position) { }
                            @Override
                            public boolean onLongPressDownload(Context context, LocalMedia media) {
                                return false;
                            }
                        }).startActivityPreview(position, true, selectList);
            }
        }

        @JavascriptInterface
        public void openPage(String url) {
            // Any value starting with http, https included, is used as is; anything else is
            // appended to the base URL with no separator added, then passed to the subclass
            // loadPage.
            if (url.startsWith("http") || url.startsWith("https")) {
                //是一个完整的URL直接使用
                loadPage(url);
            } else {
                //相对地址拼接基础地址
                final String localUrl = ApiUrls.getLocalBaseUrl() + url;
                loadPage(localUrl);
            }
        }

        @JavascriptInterface
        public void closePage() {
            finish();
        }
    }

    /**
     * 加载网页
     *
     * @param url 网页地址的完整版
     */
    public abstract void loadPage(String url);

    /**
     * 子类初始化，在WebView设置完成后调用
     */
    public abstract void init();

    /**
     * These static accessors read the activity's fields; the inner client classes reach webView,
     * the interface name and full-screen handling through them.
     */
    public static String getPageTitle(BaseWebActivity baseWebActivity) {
        return baseWebActivity.pageTitle;
    }

    public static ProgressBar getProgressBar(BaseWebActivity baseWebActivity) {
        return baseWebActivity.progressBar;
    }

    public static void showCustomView(BaseWebActivity baseWebActivity, View view, WebChromeClient.CustomViewCallback customViewCallback) {
        baseWebActivity.enterFullScreen(view, customViewCallback);
    }

    public static void hideCustomView(BaseWebActivity baseWebActivity) {
        baseWebActivity.exitFullScreen();
    }

    public static WebView getWebViewOf(BaseWebActivity baseWebActivity) {
        return baseWebActivity.webView;
    }

    public static String getJsInterfaceNameOf(BaseWebActivity baseWebActivity) {
        return baseWebActivity.jsInterfaceName;
    }

}
