/*
 * WebView subclass that attaches the JS bridge, injects the "all.js" asset on every page start and
 * shows a thin loading bar. File-chooser requests from pages go through a runtime permission
 * request and then to gallery or camera launchers supplied by the host. The pending request is
 * held in filesCallback (multi-file, Uri[]) or fileCallback (single Uri), plus cameraImageUri for
 * a photo. The host must register both launchers and feed their results back into
 * handleActivityResult for the gallery or handleFileChooserResult for the camera; each answers the
 * pending callback and clears it. Denials and cancels answer with null. Some URLs are diverted to
 * other activities, and load errors reach handleLoadError.
 */
package com.prinenex.erpmobile.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import app.jsbridge.DeviceInfo;
import jsbridge.JsBridge;
import app.util.FileReader2;
import app.util.Logger;
import app.util.ToastUtil;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prinenex.erpmobile.R;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionCallback;
import permission.PermissionCallbackDefaults;
import permission.PermissionRequest;

import permission.PermissionRationale;

import bridge.PageFinishedListener;

public class MyWebView extends WebView {
    public Context context;
    public ProgressBar progressBar;
    /**
     * fileLauncher serves gallery picks and cameraLauncher serves photo capture. Both come from
     * the host, and if either is unset the matching launch returns without answering the pending
     * callback.
     */
    public ActivityResultLauncher<Intent> fileLauncher;
    public ActivityResultLauncher<Intent> cameraLauncher;

    /**
     * Only compared against itself when handleActivityResult calls handleFileResult, so that path
     * always passes the request-code check.
     */
    public int fileRequestCode = 10;

    public ValueCallback<Uri[]> filesCallback;
    public ValueCallback<Uri> fileCallback;
    /**
     * MediaStore row created before a capture launches; it is either handed to the page or deleted
     * on cancel.
     */
    public Uri cameraImageUri = null;
    /**
     * Holds the most recently shown JS alert so its Back handler can dismiss it.
     */
    public AlertDialog jsAlertDialog;
    public PageFinishedListener pageFinishedListener;
    public OnWebTitleListener webChromeListener;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The permission set depends on API level: below 33 it is legacy read/write storage, from 33
     * it is media images and video. Cancelling the rationale answers the pending callback with
     * null through onCancelSelect.
     */
    public final void requestStoragePermission() {
        PermissionRationale rationale = new PermissionRationale(context.getString(R.string.str_use_medium_permission), context.getString(R.string.str_common_file));
        rationale.setOnCancelListener(this::onCancelSelect);
        ArrayList<String> list = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            list.add("android.permission.WRITE_EXTERNAL_STORAGE");
            list.add("android.permission.READ_EXTERNAL_STORAGE");
        } else {
            list.add("android.permission.READ_MEDIA_IMAGES");
            list.add("android.permission.READ_MEDIA_VIDEO");
        }
        PermissionRequest.with(context)
                .rationale(rationale)
                .permissions(list)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean doNotAskAgain) {
                        // 权限获取成功后直接打开文件选择
                        openGalleryIntent();
                    }

                    @Override
                    public void onDenied(List<String> deniedList, boolean doNotAskAgain) {
                        // Default denial handling runs first. The toast appears only for permanent
                        // denial, and the callback is then answered with null so the page is not
                        // left waiting.
                        PermissionCallbackDefaults.onDenied(this, deniedList, doNotAskAgain);
                        // 如果用户永久拒绝了权限，显示Toast提示
                        if (doNotAskAgain) {
                            ToastUtil.show(context, context.getString(R.string.str_file_permission));
                        }
                        // 取消文件选择
                        cancelFileCallback();
                    }
                });
    }

    /**
     * No rationale is shown for the camera; a grant goes straight to launchCameraIntent.
     */
    public final void requestCameraPermission() {
        PermissionRequest.with(context)
            .permission("android.permission.CAMERA")
            .request(new PermissionCallback() {
                @Override
                public void onGranted(List<String> list, boolean doNotAskAgain) {
                    // 权限获取成功后直接打开相机
                    launchCameraIntent();
                }

                @Override
                public void onDenied(List<String> deniedList, boolean doNotAskAgain) {
                    PermissionCallbackDefaults.onDenied(this, deniedList, doNotAskAgain);
                    if (doNotAskAgain) {
                        ToastUtil.show(context, context.getString(R.string.str_camara_permission));
                    }
                    // 取消文件选择
                    cancelFileCallback();
                }
            });
    }

    private void onCancelSelect() {
        cancelFileCallback();
    }

    public final void init() {
        // The bridge is attached before the clients are installed and the progress bar is added.
        JsBridge.getInstance().attach(this);
        initWebSettings();
        initProgressBar();
    }

    public final void initProgressBar() {
        // A horizontal bar, full width and 4 px high, is added as a child view of the WebView and
        // driven by onProgressChanged.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4));
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        this.addView(progressBar);
    }

    public final void injectJsFile(WebView view) {
        String script = FileReader2.instance.readAsset(context, "all.js");
        // A missing or empty asset skips injection silently.
        if (TextUtils.isEmpty(script)) {
            return;
        }
        Logger.info("TAG_loadHtmlJs", "注入plus对象");
        evaluateScript(view, script);
    }

    /**
     * Handles the camera launcher's result. The multi-file callback is preferred over the single
     * one, and nothing happens unless cameraImageUri exists. On cancel, the pre-inserted
     * MediaStore row is deleted because no photo was written; otherwise that Uri is delivered.
     */
    public void handleFileChooserResult(int resultCode) {
        if (resultCode == Activity.RESULT_CANCELED) {
            // 用户取消了相机操作，清除相关状态
            if (filesCallback != null && cameraImageUri != null) {
                filesCallback.onReceiveValue(null);
                filesCallback = null;
                context.getContentResolver().delete(cameraImageUri, null, null);
                cameraImageUri = null; // 清除临时URI
            } else if (fileCallback != null && cameraImageUri != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
                context.getContentResolver().delete(cameraImageUri, null, null);
                cameraImageUri = null; // 清除临时URI
            }
        } else {
            if (filesCallback != null && cameraImageUri != null) {
                filesCallback.onReceiveValue(new Uri[]{cameraImageUri});
                filesCallback = null;
                cameraImageUri = null;
            } else if (fileCallback != null && cameraImageUri != null) {
                fileCallback.onReceiveValue(cameraImageUri);
                fileCallback = null;
                cameraImageUri = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == fileRequestCode && filesCallback != null) {
            Uri[] result = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                result = null;
                // 优先使用单文件路径，避免ClipData覆盖
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // 处理多选
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        result[i] = clipData.getItemAt(i).getUri();
                    }
                }
                // 处理单选（覆盖ClipData）
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
            filesCallback.onReceiveValue(result);
            filesCallback = null;
        }
    }

    public void handleActivityResult(ActivityResult result) {
        final Intent intent = result.getData();
        int resultCode = result.getResultCode();
        // A result with nothing pending is ignored.
        if (fileCallback == null && filesCallback == null) {
            return;
        }

        Uri dataUri = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            dataUri = intent.getData();
        }
        // A multi-file request takes precedence; a single-file request receives the data Uri, or
        // null when the result was not OK or had no intent.
        if (filesCallback != null) {
            handleFileResult(fileRequestCode, resultCode, intent);
        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(dataUri);
            fileCallback = null;
        }
    }

    /**
     * Answers any pending multi-file or single-file callback with null on denial or cancel.
     */
    public final void cancelFileCallback() {
            if (filesCallback != null) {
                filesCallback.onReceiveValue(null);
                filesCallback = null;
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
    }

    @SuppressLint("JavascriptInterface")
    public final void initWebSettings() {
        // Remote debugging is turned off, and this view accepts third-party cookies.
        WebView.setWebContentsDebuggingEnabled(false);
        setWebViewClient(new MyWebViewClient());
        setWebChromeClient(new MyWebChromeClient());

        // 启用第三方Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(this, true);
    }

    public void setOnPageFinishedListener(PageFinishedListener listener) {
        pageFinishedListener = listener;
    }

    public void setOnWebChromeClientListener(OnWebTitleListener listener) {
        webChromeListener = listener;
    }

    public void setResultLauncher(ActivityResultLauncher<Intent> launcher) {
        fileLauncher = launcher;
    }

    public void setResultLauncherCamera(ActivityResultLauncher<Intent> launcher) {
        cameraLauncher = launcher;
    }

    public final void launchCameraIntent() {
        if (cameraLauncher == null) {
            return;
        }
        // When no camera app resolves, no output Uri is created, yet the intent is still launched,
        // so handleFileChooserResult will later find cameraImageUri null.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContentValues contentValues = new ContentValues(2);
            // The display name is the current time in milliseconds, for example "1700000000000",
            // so each capture gets a distinct name.
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraImageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        }
        cameraLauncher.launch(intent);
    }

    public final void openGalleryIntent() {
        if (fileLauncher == null) {
            return;
        }
        // Offers any MIME type, restricted to content that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");// 设置类型
        fileLauncher.launch(intent);
    }

    /**
     * The script's return value is only logged.
     */
    public final void evaluateScript(WebView webView, String script) {
        webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logger.debug("evaluateJavascript", "From JS: " + value);
            }
        });
    }

    public final void handleLoadError(WebView view, String error) {
    }

    public interface OnWebTitleListener {
        void onTitleReceived(WebView webView, String title);
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // 处理 URL 以 # 结尾的情况
            if (!TextUtils.isEmpty(url) && url.endsWith("#")) {
                return;
            }
            evaluateScript(view, "javascript:window.onPageFinish()");
            if (pageFinishedListener != null) {
                pageFinishedListener.initBridge();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Injection happens on every page start, so each newly loaded page gets the script.
            injectJsFile(view);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From API 23 this legacy callback is ignored, and the newer overload below reports
            // only main-frame failures; older devices report every error here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            handleLoadError(view, description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.info("TagWebView", url);
            // Map-site links and URLs carrying "MobTaken=" open in an external viewer through
            // ACTION_VIEW and are not loaded in this view.
            if (url.contains("http://map.qq.com/") || url.contains("https://map.qq.com/") || url.contains("http://map.baidu.com/") || url.contains("https://map.baidu.com/") || url.contains("MobTaken=")) {
                Uri viewUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, viewUri);
                context.startActivity(intent);
                return true;
            }

            // Phone links are handed to DeviceInfo for dialling.
            if (url.startsWith("tel:")) {
                new DeviceInfo(context).dial(url);
                return true;
            }
            if (url.startsWith("http") && (url.contains("?ord=") || url.contains("&ord="))) {
                Intent i = new Intent();
                i.setComponent(new ComponentName(context, context.getPackageName() + ".ui.activity.AnnexPreviewActivity"));
                i.putExtra("url", url);
                context.startActivity(i);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                handleLoadError(view, error.getDescription().toString());
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load.
            sslErrorHandler.cancel();
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("示例科技");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            builder.setCancelable(false);
            jsAlertDialog = builder.create();
            jsAlertDialog.show();
            // The key listener is attached after show(); it returns false for keys other than
            // Back, so those pass through.
            jsAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        result.cancel();
                        jsAlertDialog.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any other value shows it and updates its progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webChromeListener != null) {
                webChromeListener.onTitleReceived(view, title);
            }
            // A title containing "404", "500", "Error" or either Chinese "page not found / cannot
            // open" text is treated as a load error. Example: the title "Error 500" calls
            // handleLoadError.
            if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                handleLoadError(view, title);
            }
        }

        /**
         * 支持多版本文件选择
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Every legacy single-file entry point takes the storage route and never offers the
            // camera.
            fileCallback = valueCallback;
            requestStoragePermission();
        }

        public void launchFileChooser(ValueCallback<Uri> valueCallback) {
            fileCallback = valueCallback;
            requestStoragePermission();
        }

        public void launchFileChooserAccept(ValueCallback valueCallback, String acceptType) {
            fileCallback = valueCallback;
            requestStoragePermission();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            filesCallback = valueCallback;
            // A capture request takes the camera permission path, and anything else takes the
            // storage path. Returning true keeps the callback pending until one of the result
            // handlers or a denial answers it.
            if (fileChooserParams.isCaptureEnabled()) {
                requestCameraPermission();
            } else {
                requestStoragePermission();
            }
            return true;
        }
    }
}
