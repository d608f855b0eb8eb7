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
                uuid = param.optString("__UUID__");
                url = param.optString("url");
                break;
            case "start":
                uuid = params.optString(0);
                if (file.exists()) {
                    upload();
                } else {
                    postResult("");
                }
                break;
        }
    }

    public final JSONObject buildResponse(String responseText, int state, int status) {
        JSONObject response = new JSONObject();
        try {
            response.put("headers", null);
            response.put("state", state);
            response.put("status", status);
            response.put("responseText", responseText);
            response.put("totalSize", file.length());
            response.put("uploadedSize", file.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static void notifyResult(UploaderManager manager, String result) {
        manager.postResult(result);
    }

    private void callJs(String result) {
        webView.loadUrl("javascript:window.plus.uploader.__taskList__['" + uuid + "'].__handlerEvt__(" + buildResponse(result, 4, 200) + ")");
    }

    public final void postResult(String result) {
        webView.post(() -> {
            callJs(result);
        });
    }
    public final void upload() {
        String[] tempUrlArr = url.split("\\?");
        String tempUrl = tempUrlArr[0];
        String baseUrl = UrlUtil.getBaseUrl(tempUrl);
        baseUrl = baseUrl + "/";
        Logger.i(tag, baseUrl);
        String fileName = tempUrl.substring(baseUrl.length());
        Logger.i(tag, fileName);
        String[] paramArr = tempUrlArr[1].split("&");
        HashMap<String, Object> params = new HashMap<>();
        for(String param : paramArr) {
            String[] kv = param.split("=");
            params.put(kv[0], kv[1]);
        }
        NetworkManager.getInstance().uploadFile(baseUrl, fileName, params, file, MimeTypeEnum.getFileType(file.getAbsolutePath()), new ResponseCallback() {
            @Override
            public void onFailed(String url, int code, String message) {
                Logger.d(tag, message);
                notifyResult(UploaderManager.this, "");
            }

            @Override
            public void onSuccess(String url, String responseText, String asset) {
                Logger.i(tag, responseText);
                notifyResult(UploaderManager.this, responseText);
            }
        }, null);
    }
}
