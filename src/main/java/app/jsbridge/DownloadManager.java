/*
 * Runs one file download at a time for the page's downloader API and reports the outcome by
 * running JavaScript in the WebView. The page first calls execute with "createDownload" to store
 * the url, task id and file name in shared singleton fields, then with "start" to fetch that url
 * into the app's downloads folder. The page learns the result through __handlerEvt__ on its task
 * entry: status 200 on success and 0 on failure. A ".wgt" result is renamed to ".zip", and the new
 * path is saved in AppConfig.
 */
package app.jsbridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import java.io.File;

import app.api.NetworkManager;
import callback.DownloadListener;
import app.util.AppFileStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import web.bridge.AppConfig;

public class DownloadManager {

    public String taskId;
    public final String tag = "TAG_DownloaderManager";
    public WebView webView;
    public String url = "";
    public String fileName;

    public static DownloadManager instance;

    public DownloadManager() {

    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            // Double-checked lazy creation; the lock object is the UploaderManager class, not this
            // class.
            synchronized (UploaderManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Putting a null value with org.json removes the key, so "headers" does not appear in the
     * result; state is always 4 from postTaskResult.
     */
    public final JSONObject buildResult(String uuid, int state, int click) {
        JSONObject object = new JSONObject();
        try {
            object.put("headers", null);
            object.put("state", state);
            object.put("status", click);
            object.put("filename", uuid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;

    }

    public void execute(Context context, WebView webView, JSONArray params, String type) {

        this.webView = webView;

        switch (type) {
            case "createDownload":
                // A missing task object leaves url, taskId and fileName from any earlier task in
                // place.
                JSONObject task = params.optJSONObject(0);
                if (task == null) {
                    break;
                }
                url = task.optString("url");
                taskId = task.optString("id");
                // The file name keeps the leading slash: a url ending in "/pkg.wgt" gives
                // "/pkg.wgt". A url with no slash makes substring(-1) throw.
                fileName = url.substring(url.lastIndexOf("/"));
                break;
            case "start":
                // Copies taken now so the callbacks report this task even if a later
                // createDownload overwrites the fields.
                final String startTaskId = taskId;
                final String startFileName = fileName;
                final WebView startWebView = webView;
                File localFile = AppFileStorage.getFile(context, fileName, AppFileStorage.DOWNLOADS_DIR);
                // An existing file with the same name is deleted first, so each download starts
                // from an empty target.
                if (localFile != null && localFile.isFile()) {
                    localFile.delete();
                }
                String filePath = AppFileStorage.getFilePath(context, fileName, AppFileStorage.DOWNLOADS_DIR);
                NetworkManager.getInstance().downloadFileDefault(url, filePath, new DownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(String pathSaved) {

                        if (pathSaved.endsWith(".wgt")) {
                            File wgtFile = new File(pathSaved);

                            // replace changes every "wgt" in the name, e.g. "/pkg.wgt" becomes
                            // "/pkg.zip".
                            String remNamePath = startFileName.replace("wgt", "zip");

                            wgtFile = FileUtil2.renameFile(wgtFile, remNamePath);

                            AppConfig.downloadedPath = wgtFile.getAbsolutePath();
                        }
                        postTaskResult(startWebView, startTaskId, startFileName, 200);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        postTaskResult(startWebView, startTaskId, startFileName, 0);
                    }

                    public void onUpdate(int microSecond) {
                    }
                });
                break;
        }
    }

    public final void postResult(String uuid, int click) {
        postTaskResult(webView, taskId, uuid, click);
    }

    private void postTaskResult(final WebView view, final String id, final String uuid, final int click) {
        // The task id is placed between single quotes inside the JavaScript; buildResult supplies
        // the event object.
        view.post(() -> view.loadUrl("javascript:window.plus.downloader.__taskList__['" + id + "'].__handlerEvt__(" + buildResult(uuid, 4, click) + ")"));
    }

}
