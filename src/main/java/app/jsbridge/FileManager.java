/*
 * Answers file requests from the page's JavaScript: copying a bundled asset to app storage,
 * describing a file, and reading a file as text. execute switches on the action from BaseBridge.
 * convertLocalFileSystemURL returns its result directly, while the other two actions answer
 * through JsBridge callbacks posted to the WebView's thread. params[0] carries the callback id and
 * params[1] an array whose first item is a path.
 */
package app.jsbridge;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import permission.PermissionRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;
import web.JsBridge;
import web.bridge.OnWebJavascriptInterface;

public class FileManager extends BaseBridge {

    public final String tag = "TAG_FileManager";

    public FileManager(Context context, WebView webView, String type, JSONArray params, OnWebJavascriptInterface callback) {
        this(context, webView, type, null, params, callback);
    }

    public FileManager(Context context, WebView webView, String type, String callbackId, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, type, callbackId, params, callback);

        Logger.debug(tag, "type== " + type);
        Logger.debug(tag, "params== " + params.toString());
    }

    @Override
    public String execute() {
        switch (action) {
            case "convertLocalFileSystemURL":
                String relativePath="";
                ArrayList<String> list = new ArrayList<>();
                // Below API 33 the storage read and write permissions are checked; from API 33
                // image and video read permissions are checked instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    list.add(Manifest.permission.READ_MEDIA_IMAGES);
                    list.add(Manifest.permission.READ_MEDIA_VIDEO);
                }

                if (!PermissionRequest.isGranted(context, list)) {
                    Logger.debug(tag, "判断是否有文件读、取权限:  " + "无");
                    // Without the permissions, an empty string is returned and no copy happens.
                    return relativePath;
                }
                relativePath = params.optString(0);

                // A path starting with ".." is rewritten into the asset folder, e.g.
                // "../img/a.png" becomes "zb-erp/img/a.png".
                if (relativePath.startsWith("..")) {
                    relativePath = "zb-erp" + relativePath.replace("..", "");
                }

                try {
                    InputStream inputStream = context.getAssets().open(relativePath);
                    String fileName = relativePath.substring(relativePath.lastIndexOf("/") + 1);
                    String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                    // Removes every dot from the name and then appends the extension again:
                    // "a.png" becomes "apng.png" and "a.b.png" becomes "abpng.png".
                    fileName=fileName.replace(".","") + "."+extension;
                    // The asset is copied into the app's external files directory, and the saved
                    // path goes back to the caller.
                    String filePath = FileUtil2.saveStream(inputStream, context.getExternalFilesDir(null).getAbsolutePath(), fileName);
                    Logger.debug(tag, "filePath:  " + filePath);
                    return filePath;
                } catch (IOException e) {
                    e.printStackTrace();
                    // An asset that cannot be opened or saved yields an empty string, returned
                    // without calling super.execute.
                    return "";
                }
            case "resolveLocalFileSystemURL":
                webView.post(() -> sendFileEntry());
                break;
            case "readAsText":
                callbackId = params.optString(0);
                JSONArray jsonArray = params.optJSONArray(1);
                String path = jsonArray.optString(0);

                File file = new File(path);
                // Starts empty so a missing or unreadable file still produces an answer, just with
                // empty text.
                final StringBuffer text = new StringBuffer();
                text.append("");

                if (file.exists()) {
                    try {

                        text.append(FileUtil2.readStream(new FileInputStream(file)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                Logger.debug(tag, "readAsText==  " + text.toString());

                // Status 1 is always sent, even when the file did not exist or reading failed.
                webView.post(() -> sendText(text));
                break;
        }
        return super.execute();

    }

    private void sendText(StringBuffer stringBuffer) {
        JsBridge.instance.invokeCallback(webView, 1, callbackId, stringBuffer.toString());
    }

    private void sendFileEntry() {
        String path = params.optJSONArray(1).optString(0);
        File file = new File(path);
        // If the file is missing, no callback is made at all.
        if (file.exists()) {
            JSONObject jsonObject = new JSONObject();
            String name = file.getName();
            try {
                jsonObject.put("fsName", "PRIVATE_DOCUMENTS");
                JSONObject rootObj = new JSONObject();
                rootObj.put("isDirectory", true);
                rootObj.put("isFile", false);
                rootObj.put("name", name);
                rootObj.put("remoteURL", path);
                rootObj.put("fullPath", file.getAbsolutePath());
                rootObj.put("fsName", "PRIVATE_DOCUMENTS");
                jsonObject.put("fullPath", file.getAbsolutePath());
                jsonObject.put("isDirectory", false);
                jsonObject.put("isFile", true);
                jsonObject.put("name", name);
                jsonObject.put("remoteURL", path);
                jsonObject.put("type", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.debug(tag, jsonObject.toString());
            JsBridge.instance.invokeCallback(webView, 1, params.optString(0), jsonObject);
        }
    }
}
