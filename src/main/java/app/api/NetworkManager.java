/*
 * Wraps the app's HTTP traffic (JSON posts, multipart file uploads and file downloads) behind a
 * lazily created shared instance that holds one Retrofit ApiService. JSON posts go through
 * postJson, which adds the stored session, splits any query string off the path and hands the call
 * to subscribeRequest, whose callbacks pass the body to handleResponse or the error to
 * handleError. Uploads go through doUpload and downloads through downloadFile, and both run their
 * own subscriber. Every subscriber adds its Subscription to disposables when it starts and removes
 * it when it finishes, so cancelRequests can cancel whatever is still pending. Upload progress is
 * tracked in instance fields that resetProgress clears.
 */
package app.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.ax.common.bean.HeaderBean;
import com.ax.common.bean.RequestData;
import com.ax.common.util.MimeTypeEnum;

import app.util.ActivityStack;
import app.util.AppFileStorage;
import app.util.AppLogger;
import app.util.FileUtils;
import app.util.Logger;
import app.util.ScreenUtil;
import app.util.ToastUtil;
import app.util.UrlUtil;

import base.AppContext;
import callback.DownloadListener;
import callback.ProgressCallback;
import callback.ResponseCallback;
import config.AppConfig;
import com.google.gson.Gson;
import org.reactivestreams.Subscription;
import network.RetrofitHolder;
import http.ServiceFactory;
import service.ApiService;
import v4.SpUtils;
import subscriber.CallbackSubscriber;
import io.reactivex.rxjava3.core.Flowable;
import upload.ProgressRequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * 网络请求管理类，封装常用网络请求方法
 */
public class NetworkManager extends ObservableSchedulers {

    /**
     * Shared instance created by getInstance and cleared by resetInstance.
     */
    public static NetworkManager instance;
    public final String baseUrl = "";
    public final String cacheKey = "";
    /**
     * Static, so each constructor run replaces the service used by every caller that relies on the
     * default base URL.
     */
    public static ApiService apiService;
    // 用于设置网络请求上传文件进度
    public long uploadedBytes = 0;
    /**
     * Size of the file being uploaded, set by doUpload and used as the denominator of the progress
     * percentage.
     */
    public long totalBytes = 0;
    /**
     * Formatted percentage last sent to the ProgressCallback; null when no upload is in progress.
     */
    public String progressText;

    /**
     * Set to 1 by the first failed network check and reset to 0 by the next successful one.
     */
    public int retryCount = 0;


    /**
     * Subscriptions of requests still running; Vector is used because the RxJava callbacks that
     * add and remove entries may run on other threads, and Vector's methods are synchronized.
     */
    public Vector<Subscription> disposables;


    /**
     * Builds the default service from the shared Retrofit instance; requests given their own base
     * URL build a separate service per call instead.
     */
    public NetworkManager() {
        apiService = RetrofitHolder.getInstance()
                .create(ApiService.class);
        disposables = new Vector<>();
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the list under the default base URL with no extra parameters.
     */
    public void postDatas(String paths, ArrayList<RequestData> listener,
                          final ResponseCallback callback) {
        postJson(null, paths, listener, null, callback);
    }

    /**
     * Same as postDatas, but the given map receives the datas and session keys and is sent as the
     * JSON body.
     */
    public void postDatasWithMap(String paths, ArrayList<RequestData> listener,
                                 HashMap<String, Object> map, final ResponseCallback callback) {
        postJson(null, paths, listener, map, callback);
    }

    /**
     * Builds a JSON body of the extra parameters plus datas and session, sends it to _url or to
     * the default service, and passes the result to subscribeRequest; it returns at once if there
     * is no network, after checkNetwork has already reported the failure.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void postJson(String _url, final String paths, ArrayList<RequestData> listener,
                         HashMap<String, Object> map, final ResponseCallback callback) {
        if (!checkNetwork(paths, callback)) return;
        ArrayList<RequestData> dataLists = listener;
        HashMap<String, Object> params;
        // A map given by the caller is used as it is, so the datas and session keys are written
        // into the caller's own map.
        if (map == null) {
            params = new HashMap<String, Object>();
        } else {
            params = map;
        }
        // A null list still sends a datas key, serialized by Gson as an empty JSON array.
        if (dataLists == null) {
            params.put("datas", new Array[] {});
        } else {
            params.put("datas", dataLists);
        }
        // Each request carries the session string saved from an earlier response header, or an
        // empty string if none has been saved.
        params.put("session", SpUtils.getString("session", ""));
        Gson parser = new Gson();
        String json = parser.toJson(params);
        Logger.d(paths, json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Flowable<ResponseBody> observable = null;
        HashMap<String, Object> hashMap = new HashMap<>();
        // Keeps the full path unless a query string is found; the unsplit path is still the one
        // used for logging and callbacks.
        String endStr = paths;
        try {
            // 拆分路径中的查询参数
            if (paths.contains("?")) {
                // For example "a/b?page=2&size=10" gives endStr "a/b" and the query map {page=2,
                // size=10}.
                String substring = paths.split("\\?")[0];
                endStr = substring;
                String[] split = paths.split("\\?")[1].split("&");
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        String[] s = split[i].split("=");
                        // A pair with no "=" throws here; the empty catch then leaves endStr
                        // already trimmed and the query map holding only the pairs parsed before
                        // it.
                        hashMap.put(s[0], s[1]);
                    }
                }
            }
        } catch (Exception e) {
        }
        AppLogger.Companion appLogger = AppLogger.instance;
        appLogger.create().log(SpUtils.getString("localurl", "") + paths + "" + json + appLogger.create().getRequestHeaders() + "\r\n");
        // An empty or null _url uses the shared service; the query map picks the overload that
        // adds the parameters as a URL query.
        if (TextUtils.isEmpty(_url)) {
            if (hashMap.size() == 0) {
                observable = apiService.post(endStr, body, ScreenUtil.getScreenInfo(AppContext.getContext()),
                        RetrofitHolder.getInstance().getHeaders());
            } else {
                observable = apiService.postWithQuery(endStr, body, hashMap, ScreenUtil.getScreenInfo(AppContext.getContext()),
                        RetrofitHolder.getInstance().getHeaders());
            }
        } else {
            // A new service bound to _url is created for every such call.
            ApiService apiService2 = ServiceFactory.withBaseUrl(_url).create(ApiService.class);
            if (hashMap.size() == 0) {
                observable = apiService2.post(endStr, body, ScreenUtil.getScreenInfo(AppContext.getContext()),
                        RetrofitHolder.getInstance().getHeaders());
            } else {
                observable = apiService2.postWithQuery(endStr, body, hashMap, ScreenUtil.getScreenInfo(AppContext.getContext()),
                        RetrofitHolder.getInstance().getHeaders());
            }
        }
        // The original paths, query string included, is what the callback receives as the request
        // name.
        subscribeRequest(paths, observable, callback);
    }

    public void postDatasWithUrl(String _url, String paths,
                                 ArrayList<RequestData> listener, final ResponseCallback callback) {
        postJson(_url, paths, listener, null, callback);
    }

    /**
     * Subscribes through the superclass's applySchedulers, tracks the Subscription while the
     * request runs, and routes the outcome to handleError or handleResponse.
     */
    public final void subscribeRequest(final String paths, Flowable<ResponseBody> observable,
                                       final ResponseCallback callback) {
        applySchedulers(observable).subscribe(new CallbackSubscriber<ResponseBody>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Subscription s) {
                super.onSubscribe(s);
                // Registered here so cancelRequests can cancel it before it completes.
                disposables.add(s);
            }

            @Override
            public void onFailure(Throwable e, Subscription s) {
                // Removed first so a finished request is never cancelled later.
                removeDisposable(s);
                AppLogger.Companion appLogger = AppLogger.instance;
                appLogger.create().log(SpUtils.getString("localurl", "") + paths + "" + e.getMessage() + "\r\n");
                handleError(paths, e, callback);
            }

            @Override
            public void onSuccess(ResponseBody t, Subscription s) {
                removeDisposable(s);
                try {
                    // The body can be read only once, so the string is read here and reused for
                    // the log and handleResponse.
                    String results = t.string();
                    Logger.d(paths, results);
                    AppLogger.Companion appLogger = AppLogger.instance;
                    appLogger.create().log(SpUtils.getString("localurl", "") + paths + "" + results + "\r\n");
                    handleResponse(paths, results, callback);
                } catch (IOException e) {
                    e.printStackTrace();
                    AppLogger.Companion appLogger = AppLogger.instance;
                    appLogger.create().log(SpUtils.getString("localurl", "") + paths + "" + e.getMessage() + "\r\n");
                    // A read failure is reported with code -1, using the cause's message when the
                    // IOException wraps another exception.
                    Throwable cause = e.getCause();
                    callback.onFailed(paths, -1, cause != null ? cause.getMessage() : e.getMessage());
                }
            }

        });
    }

    /**
     * The checks avoid touching the list when it is missing or empty; removing an absent item
     * would otherwise do nothing.
     */
    public final void removeDisposable(Subscription s) {
        if (disposables != null && disposables.size() > 0 && disposables.contains(s)) {
            disposables.remove(s);
        }
    }

    /**
     * 下载文件
     *
     * @param downUrl        下载路径
     * @param download       直接路径
     */
    public void downloadFileDefault(String downUrl, String download, final DownloadListener callback) {
        // fullpath is true, so download is used as the complete target file path and no suffix is
        // appended.
        downloadFile(downUrl, true, download, "", callback);
    }

    /**
     * With fullpath false, download is treated as a file name placed in the app's downloads
     * directory with a suffix from the response type.
     */
    public void downloadFileWithFlag(String downUrl, boolean fullpath, String download,
                                     final DownloadListener callback) {
        downloadFile(downUrl, fullpath, download, "", callback);
    }

    /**
     * Splits _url into a base URL and a relative path, downloads through a service built for that
     * base, and writes the stream to disk on the io scheduler thread, since no observeOn is
     * applied.
     */
    public void downloadFile(String _url, final boolean fullpath, final String download, final String path,
                             final DownloadListener callback) {
        // The slash is added so the base ends with "/" as Retrofit requires for a base URL.
        String base = UrlUtil.getBaseUrl(_url) + "/";
        Logger.d("tag2344", base);
        // Removes as many leading characters as the base has, so _url must start with exactly that
        // base followed by a slash for the rest to be the right relative path.
        final String fullUrl = _url.substring(base.length());
        Logger.d("tag2344", fullUrl);
        Flowable<ResponseBody> downloadFile = ServiceFactory.withBaseUrl(base)
                .create(ApiService.class)
                .download(fullUrl, RetrofitHolder.getInstance().getHeaders());
        downloadFile.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(new CallbackSubscriber<ResponseBody>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Subscription s) {
                super.onSubscribe(s);
                disposables.add(s);
            }

            @Override
            public void onFailure(Throwable e, Subscription s) {
                removeDisposable(s);
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onSuccess(ResponseBody body, Subscription s) {
                String fullSuffix = "";
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    // Type and subtype are rebuilt without parameters such as charset before
                    // looking up a file suffix.
                    String mType = body.contentType().type() + "/" + body.contentType().subtype();
                    String fileSuffix = MimeTypeEnum.getFileSuffixByMimeType(mType);
                    Logger.d("TAG_LX", "mediaType ==  " + fileSuffix);
                    // An unknown MIME type falls back to the subtype itself, e.g. image/webp gives
                    // ".webp".
                    if (fileSuffix == null) {
                        fileSuffix = "." + body.contentType().subtype();
                    }
                    // When the caller gives path and the lookup gives ".bin", path is used as the
                    // extension, e.g. path "pdf" gives ".pdf".
                    if (!TextUtils.isEmpty(path)) {
                        if (fileSuffix.equals(".bin")) {
                            fileSuffix = "." + path;
                        }
                    }
                    fullSuffix = fileSuffix;
                }
                // Removed before writing, so a slow write can no longer be cancelled through
                // cancelRequests.
                removeDisposable(s);
                InputStream stream = body.byteStream();
                long totalBytes = body.contentLength();
                if (callback != null) {
                    callback.onStart((int) totalBytes / 100);
                    // Writing happens only when a listener is given; with a null callback the body
                    // is never read.
                    if (!fullpath) {
                        FileUtils.writeStreamWithProgress(stream, AppFileStorage.getFilePath(AppContext.getContext(),
                                download + "" + fullSuffix, AppFileStorage.DOWNLOADS_DIR),
                                totalBytes, callback);
                    } else {
                        FileUtils.writeStreamWithProgress(stream, download, totalBytes, callback);
                    }
                }

            }
        });
    }

    /**
     * 上传单个文件、单张图片（如拍照等） <br/>
     *
     * @param apiList       web api中提供的接口目录，如：temp/testApi
     * @param params        web api接口参数
     * @param file          文件
     * @param callback      调用完成后的回调
     * @param progress      上传进度回调
     */
    public void uploadFile(String _url, String apiList, HashMap<String, Object> params, File file,
                           String subfileparam, final ResponseCallback callback, final ProgressCallback progress) {
        // Uploads to _url if it is not null, otherwise to the default service, with index 0 and
        // result false.
        if (!checkNetwork(apiList, callback)) return;
        doUpload(_url, apiList, params, file, subfileparam, 0, false, callback, progress);
    }

    public void uploadFileWithFlag(String _url, String apiList, HashMap<String, Object> params,
                                   File file, String subfileparam, boolean result, final ResponseCallback callback,
                                   final ProgressCallback progress) {
        if (!checkNetwork(apiList, callback)) return;
        doUpload(_url, apiList, params, file, subfileparam, 0, result, callback, progress);
    }

    /**
     * Image upload always goes to the default service.
     */
    public void uploadImage(String apiList, HashMap<String, Object> params, File file,
                            String subfileparam, int index, final ResponseCallback callback,
                            final ProgressCallback progress) {
        if (!checkNetwork(apiList, callback)) return;
        doUpload(null, apiList, params, file, subfileparam, index, false, callback, progress);
    }

    /**
     * 通过uri上传图片
     */
    public void uploadUri(String apiList, HashMap<String, Object> params, String uri,
                          String subfileparam, int index, final ResponseCallback callback,
                          final ProgressCallback progress) {
        // The URI string is turned into a File before upload; doUpload reads its length and name
        // straight away.
        if (!checkNetwork(apiList, callback)) return;
        doUpload(
                null, apiList, params,
                FileUtils.getFileFromUri(Uri.parse(uri), AppContext.getContext()),
                subfileparam, index, false, callback, progress);
    }

    /**
     * 上传文件
     */
    public final void doUpload(String _url, final String apiList, HashMap<String, Object> params, File file,
                               String subfileparam, int index, boolean result, final ResponseCallback callback,
                               final ProgressCallback progress) {
        // Every upload form carries the session, a fixed system value and the file size in bytes
        // ahead of the caller's parameters.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("session", SpUtils.getString("session", ""))
                .addFormDataPart("system", "android").addFormDataPart("size", "" + file.length());
        // Each parameter value is sent as its string form, so a null value becomes the text
        // "null".
        if (params != null) {
            final Set<String> keySet = params.keySet();
            for (String key : keySet) {
                builder.addFormDataPart(key, "" + params.get(key));
            }
        }
        Logger.d("TAG_REQUEST", "" + params);
        AppLogger.Companion appLogger = AppLogger.instance;
        appLogger.create().log(SpUtils.getString("localurl", "") + apiList + "" + file.getName() + "" + file.length() +
                "" + params + "" + appLogger.create().getBaseHeaders() + "\r\n");
        // Set before the request starts so the progress listener's percentage has its denominator.
        this.totalBytes = file.length();
        String name = file.getName();
        if (progress != null) {
            builder.addFormDataPart("file", name, new ProgressRequestBody(file, subfileparam,
                            new ProgressRequestBody.ProgressListener() {
                                @Override
                                public void onProgress(long downloadByte, long totalByte) {
                                    synchronized (this) {
                                        // The listener gives the bytes sent since its last call,
                                        // so they are summed; e.g. 250 bytes of a 1000-byte file
                                        // gives "25".
                                        uploadedBytes += downloadByte;
                                        progressText = NumberFormat.getInstance()
                                                .format((float) uploadedBytes / totalBytes * 100);
                                        progress.onProgress(apiList, totalBytes, uploadedBytes, progressText);
                                        // Progress is cleared once the summed bytes equal the file
                                        // size exactly, ready for the next upload.
                                        if (totalBytes == uploadedBytes) {
                                            // 复位
                                            resetProgress();
                                        }
                                    }
                                }
                            }));//body参数
        } else {
            // Without a progress callback the file is sent as a plain body whose media type is
            // parsed from subfileparam.
            builder.addFormDataPart("file", name, RequestBody.create(MediaType.parse(subfileparam), file));
        }
        MultipartBody multipartBody = builder.build();
        List<MultipartBody.Part> multipartBodyParts = multipartBody.parts();
        HashMap<String, String> fileparams = new HashMap<>();
        Flowable<ResponseBody> fileUpload;
        // A given base URL also fills fileparams, which is passed to the upload call as a separate
        // argument next to the multipart parts.
        if (_url != null) {
            if (apiList.contains("") || apiList.contains("uploader.ashx")) {
                if (params != null) {
                    for (String key : params.keySet()) {
                        fileparams.put(key, "" + params.get(key));
                    }
                }
            } else {
                fileparams.put("userid", SpUtils.getString("session", ""));
            }
            // This one endpoint also sends the stored token through the uploadWithToken call.
            if (apiList.equals("file/uploadFileResultEntity")) {
                fileUpload = ServiceFactory.withBaseUrl(_url).create(ApiService.class)
                        .uploadWithToken(apiList,
                                multipartBodyParts, fileparams, SpUtils.getString("mestoken", ""),
                                RetrofitHolder.getInstance().getHeaders());
            } else {
                fileUpload = ServiceFactory.withBaseUrl(_url)
                        .create(ApiService.class)
                        .upload(apiList,
                                multipartBodyParts, fileparams, RetrofitHolder.getInstance().getHeaders());
            }
        } else {
            // With no base URL, fileparams stays empty and the shared service is used.
            fileUpload = apiService
                    .upload(apiList,
                            multipartBodyParts, fileparams, RetrofitHolder.getInstance().getHeaders());
        }
        applySchedulers(fileUpload).subscribe(new CallbackSubscriber<ResponseBody>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Subscription s) {
                super.onSubscribe(s);
                disposables.add(s);
            }

            @Override
            public void onFailure(Throwable e, Subscription s) {
                removeDisposable(s);
                AppLogger.Companion appLogger = AppLogger.instance;
                appLogger.create().log(SpUtils.getString("localurl", "") + apiList + "" + e.getMessage() + "\r\n");
                callback.onFailed(apiList, -1, e.getMessage());
                resetProgress();
            }

            @Override
            public void onSuccess(ResponseBody t, Subscription s) {
                try {
                    removeDisposable(s);
                    String results = t.string();
                    AppLogger.Companion appLogger = AppLogger.instance;
                    appLogger.create().log(SpUtils.getString("localurl", "") + apiList + "" + results + "\r\n");
                    Logger.d("TAG_REQUEST", results);
                    // A reply starting with "<", or ending with "> ", is treated as markup and
                    // passed on as success without parsing.
                    if (results.startsWith("<") || results.endsWith("> ")) {
                        callback.onSuccess(apiList, results, "");
                        return;
                    }
                    // Any other reply that is not a braced JSON object is reported as a failure
                    // with the raw text as the message.
                    if (!(results.startsWith("{") && results.endsWith("}"))) {
                        callback.onFailed(apiList, -1, results);
                        return;
                    }
                    JSONObject json = new JSONObject(results);
                    boolean error_bool;
                    // A missing or non-boolean error field counts as no error, so such a reply is
                    // reported as success.
                    try {
                        error_bool = json.getBoolean("error");
                    } catch (Exception e) {
                        error_bool = false;
                        e.printStackTrace();
                    }
                    // A reply with error set to true is reported with a fixed upload-failed
                    // message instead of the server's text.
                    if (!error_bool) {
                        callback.onSuccess(apiList, results, "");
                    } else {
                        callback.onFailed(apiList, -1, "文件或图片上传失败");
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    AppLogger.Companion appLogger = AppLogger.instance;
                    appLogger.create().log(SpUtils.getString("localurl", "") + apiList + "" + e.getMessage() + "\r\n");
                    callback.onFailed(apiList, -1, e.getMessage());
                }
            }

        });
    }

    /**
     * 上传完成复位
     */
    public final void resetProgress() {
        // Called on full progress and on upload failure so the next upload starts counting from
        // zero.
        uploadedBytes = 0;
        totalBytes = 0;
        progressText = null;
    }

    /**
     * Returns true when a network is available; otherwise shows a toast, calls onFailed with code
     * 500 and returns false so the caller sends nothing.
     */
    public final boolean checkNetwork(String paths, final ResponseCallback callback) {
        if (!isNetworkAvailable()) {
            ToastUtil.show(AppContext.getContext(), AppConfig.getInstance().getText(""));
            // The count never goes above 1, since it is raised only while it is 0.
            if (retryCount == 0) {
                retryCount++;
            }
            callback.onFailed(paths, 500, AppConfig.getInstance().getText(""));
            return false;
        } else {
            retryCount = 0; // 复位，下次继续判断
        }
        return true;
    }

    /**
     * 根据异常信息回调错误码和提示
     */
    public final void handleError(String apiList, Throwable e, final ResponseCallback callback) {
        // Starts with the default timeout message and code -1, which are kept if the exception
        // message is empty.
        String msgStr = "连接超时，请稍后重试~";
        int code = -1;
        try {
            String errMsg = e.getMessage();
            // The checks run in order and a later match overwrites an earlier one, so a message
            // with both "401" and "500" yields 500.
            if (!TextUtils.isEmpty(errMsg)) {
                if (errMsg.contains("401")) {
                    code = 401;
                }
                if (errMsg.contains("404")) {
                    code = 404;
                }
                // A connection failure is reported with the same code as a server error.
                if (errMsg.contains("500") || errMsg.contains("failed to connect to")) {
                    code = 500;
                }
                // The raw exception text is never shown; a non-empty message is replaced by the
                // configured text for the default timeout message.
                errMsg = AppConfig.getInstance().getText("连接超时，请稍后重试~");
            }
            msgStr = errMsg;
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
        callback.onFailed(apiList, code, msgStr);
    }

    /**
     * Interprets the server's header/body JSON envelope and calls exactly one of onSuccess or
     * onFailed for it; an empty result calls neither.
     */
    public final void handleResponse(String apiList, String results, final ResponseCallback callback) {
        try {
            if (!TextUtils.isEmpty(results)) {
                // The two language endpoints return data outside the envelope, so their text is
                // passed through unparsed.
                if ("sysn/uview/Mobile/LanguageApi.ashx?actionName=GetMobileLangData".equals(apiList)) {
                    callback.onSuccess(apiList, results, "");
                } else if (apiList.contains("sysn/uview/Mobile/LanguageApi.ashx?actionName=setmobilelang&lang=")) {
                    callback.onSuccess(apiList, results, "");
                } else {
                    // Missing header or status fields throw JSONException, which the outer catch
                    // reports as a failure with the raw text.
                    JSONObject rootJson = new JSONObject(results);
                    JSONObject headerJson = rootJson.getJSONObject("header");
                    int status = headerJson.getInt("status");
                    String _msg = "";
                    try {
                        _msg = headerJson.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Status 0 means the envelope was accepted; its body decides whether the call
                    // succeeded.
                    if (status == 0) {
                        JSONObject bodyJson = rootJson.getJSONObject("body");
                        String model = bodyJson.getString("model");
                        // A model of "none" means an empty result and is reported as failure code
                        // 1 with "none" as the message.
                        if ("none".equals(model)) {// 后台数据为空，[特殊情况返回者]
                            callback.onFailed(apiList, 1, model);
                        } else {
                            // When the body has no action field, the model value is used as the
                            // action instead.
                            String action = model;
                            try {
                                action = bodyJson.getString("action");
                            } catch (Exception e) {
                            }
                            if ("fail".equals(action)) {
                                String msg = bodyJson.getJSONObject("fail").getString("message");
                                callback.onFailed(apiList, 1, msg);
                            } else if ("message".equals(action) || "message".equals(model)) {
                                // A message body gives its result through wait: 200 is success
                                // with the "success:" prefix stripped from text; any other value,
                                // or 0 when wait is missing, is the failure code with "fail:"
                                // stripped.
                                JSONObject msg = bodyJson.getJSONObject("message");
                                int status1 = 0;
                                try {
                                    status1 = msg.getInt("wait");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String info = msg.getString("text");
                                if (status1 == 200) {
                                    callback.onSuccess(apiList, results, info.replace("success:", ""));
                                } else {
                                    callback.onFailed(apiList, status1, info.replace("fail:", ""));
                                }
                            } else {//转化数据格式
                                // Any other body is plain data; the header is parsed again only to
                                // pick up a new session token.
                                Gson jsonParser = new Gson();
                                HeaderBean bean = jsonParser.fromJson(rootJson.getString("header"),
                                        HeaderBean.class);
                                // A non-empty session from the server replaces the stored one that
                                // the next request sends.
                                if (!TextUtils.isEmpty(bean.getSession())) {
                                    SpUtils.putString("session", bean.getSession());
                                }
                                callback.onSuccess(apiList, results, _msg);
                            }
                        }
                    } else {
                        // A non-zero header status is treated as a forced logout: the caller is
                        // told, the server message is toasted, and the login screen is opened.
                        callback.onFailed(apiList, status, "");
                        ToastUtil.show(AppContext.getContext(), _msg);
                        // The flags start the login activity as a new task and clear the existing
                        // one, as required when starting an activity from an application context.
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setComponent(new ComponentName(AppContext.getContext(),
                                "com.prinenex.erpmobile.ui.activity.login.LoginActivity"));
                        intent.putExtra("exceptionLogout", true);
                        AppContext.getContext().startActivity(intent);
                        // The app's own activity list is emptied to match the cleared task.
                        ActivityStack.activities.clear();
                    }
                }
            }
        } catch (Exception e) {
            // Parsing errors report the raw reply when there is one, else the exception message,
            // both with code -1.
            e.printStackTrace();
            if (!TextUtils.isEmpty(results)) {
                callback.onFailed(apiList, -1, results);
            } else {
                callback.onFailed(apiList, -1, e.getMessage());
            }
        }
    }

    /**
     * Reads the whole file into an array sized from its length; if opening or reading fails, the
     * zero-filled buffer is returned.
     */
    public byte[] readFileBytes(String filePath) {
        File file = new File(filePath);
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream fis = new FileInputStream(file)) {
            fis.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as
     * unavailable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    public final void release() {

    }

    /**
     * The next getInstance call builds a new instance and a new shared service.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * 取消所有请求，释放资源
     */
    public void cancelRequests(Activity activity) {
        // Cancels every tracked request, not only those started by this activity, and only when
        // the activity is finishing or destroyed.
        try {
            if (activity != null) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    if (disposables != null && disposables.size() > 0) {
                        // 遍历副本，避免边遍历边删除时出现异常
                        for (Subscription d : new ArrayList<>(disposables)) {
                            // Removed before cancelling so the request's own callbacks find
                            // nothing left to remove.
                            if (disposables.contains(d)) {
                                disposables.remove(d);
                            }
                            if (d != null) {
                                d.cancel();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
