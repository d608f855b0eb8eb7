/*
 * Relays file uploads from the page. "addFile" remembers a task id and a local file,
 * "createUpload" remembers a task id and a target URL, and "start" uploads that file through
 * NetworkManager. These steps share the singleton's fields, so for one task they must run in that
 * order, and a later call overwrites whatever an earlier one stored. Each outcome is reported to
 * the page by evaluating JavaScript on a WebView that calls the task's event handler.
 */
package app.jsbridge;

import android.content.Context;

import com.ax.common.util.MimeTypeEnum;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;

import app.api.NetworkManager;
import callback.ResponseCallback;
import app.util.Logger;
import app.util.UrlUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploaderManager {

    public static UploaderManager instance;
    public final String tag = "TAG_UploaderManager";
    /**
     * Current task state, written by handleAction and read by upload and postResult.
     */
    public File file;
    public WebView webView;
    public String uuid, url;
    public static UploaderManager getInstance() {
        if (instance == null) {
            synchronized (UploaderManager.class) {
                if (instance == null) {
                    instance = new UploaderManager();
                }
            }
        }
        return instance;
    }

    public void handleAction(Context context, WebView webView, JSONArray params, String action) {
        this.webView = webView;
        Logger.i(tag, params.toString());
        switch (action) {
            case "addFile":
                String fileUrl = params.optString(1);
                if (fileUrl.startsWith("file://")) {
                    fileUrl = fileUrl.replace("file://", "");
                }
                uuid = params.optString(0);
                file = new File(fileUrl);
                break;
            case "createUpload":
                JSONObject param = params.optJSONObject(0);
                if (param == null) {
                    break;
                }
                uuid = param.optString("__UUID__");
                url = param.optString("url");
                break;
            case "start":
                uuid = params.optString(0);
                // When the file is missing the page is told at once, with empty text and status 0,
                // and no request is made.
                if (file.exists()) {
                    upload();
                } else {
                    postResult("", 0);
                }
                break;
        }
    }

    public final JSONObject buildResponse(String responseText, int state, int status) {
        return buildResponse(file, responseText, state, status);
    }

    private JSONObject buildResponse(File file, String responseText, int state, int status) {
        JSONObject response = new JSONObject();
        try {
            // In org.json, putting null removes the key, so responses carry no headers entry.
            response.put("headers", null);
            response.put("state", state);
            response.put("status", status);
            response.put("responseText", responseText);
            // Both sizes are the full file length, so every report shows uploadedSize equal to
            // totalSize.
            response.put("totalSize", file.length());
            response.put("uploadedSize", file.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Static entry point that reports a result with status 200 through the given manager.
     */
    public static void notifyResult(UploaderManager manager, String result) {
        manager.postResult(result);
    }

    public final void postResult(String result) {
        postResult(result, 200);
    }

    private void postResult(String result, int status) {
        postTaskResult(webView, uuid, file, result, status);
    }

    private void postTaskResult(final WebView view, final String id, final File taskFile, final String result, final int status) {
        // view.post runs the script on the view's thread, handing the task with this id a response
        // of state 4 and the given status.
        view.post(() -> view.loadUrl("javascript:window.plus.uploader.__taskList__['" + id + "'].__handlerEvt__(" + buildResponse(taskFile, result, 4, status) + ")"));
    }

    public final void upload() {
        // The task's own values: a later upload may change the fields before this one answers.
        final String taskId = uuid;
        final File taskFile = file;
        final WebView taskView = webView;
        // Only the first "?" splits the URL, so ".../up?x=1&y" gives the path ".../up" and the
        // query "x=1&y".
        String[] tempUrlArr = url.split("\\?", 2);
        String tempUrl = tempUrlArr[0];
        String baseUrl = UrlUtil.getBaseUrl(tempUrl);
        baseUrl = baseUrl + "/";
        Logger.i(tag, baseUrl);
        String fileName = tempUrl.substring(baseUrl.length());
        Logger.i(tag, fileName);
        String[] paramArr = tempUrlArr.length > 1 ? tempUrlArr[1].split("&") : new String[0];
        HashMap<String, Object> params = new HashMap<>();
        for(String param : paramArr) {
            // The limit of 2 keeps any later '=' in the value: "x=1" gives x→"1", "y" gives y→"",
            // and "a=b=c" gives a→"b=c".
            String[] kv = param.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        // The callbacks use the captured task values, so each answer goes to the WebView and task
        // id that started that upload.
        NetworkManager.getInstance().uploadFile(baseUrl, fileName, params, file, MimeTypeEnum.getFileType(file.getAbsolutePath()), new ResponseCallback() {
            @Override
            public void onFailed(String url, int code, String message) {
                Logger.d(tag, message);
                postTaskResult(taskView, taskId, taskFile, "", code);
            }

            @Override
            public void onSuccess(String url, String responseText, String asset) {
                Logger.i(tag, responseText);
                postTaskResult(taskView, taskId, taskFile, responseText, 200);
            }
        }, null);
    }
}
