package app.jsbridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.util.ZipUtils;
import web.JsBridge;
import web.bridge.OnWebJavascriptInterface;

/**
 * plus.zip: "decompress" (params[1] zip file, params[2] target folder) and "compress" (params[1]
 * file or folder, params[2] zip file); answers success or fail to params[0].
 */
public class ZipHandler extends BaseBridge {
    public ZipHandler(Context context, WebView webView, String action, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, action, params.optString(0), params, callback);
    }

    @Override
    public String execute() {
        String src = params.optString(1).replace("file://", "");
        String dst = params.optString(2).replace("file://", "");
        boolean ok = false;
        switch (action) {
            case "decompress":
                ok = ZipUtils.unzip(src, dst) == 1;
                break;
            case "compress":
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dst))) {
                    File file = new File(src);
                    add(out, file, file.getName());
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Unknown actions return at once, so no success or fail callback is sent for them.
            default:
                return super.execute();
        }
        JsBridge.instance.invokeCallback(webView, ok ? JsBridge.STATUS_SUCCESS : JsBridge.STATUS_FAIL, callbackId, dst);
        return super.execute();
    }

    /**
     * Entry names keep the tree below the chosen root: compressing folder "a" holding "b/c.txt"
     * yields the entry "a/b/c.txt". A folder with no children adds no entry at all, since
     * listFiles gives an empty array and the loop ends without writing.
     */
    private void add(ZipOutputStream out, File file, String name) throws Exception {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                add(out, child, name + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        out.closeEntry();
    }
}
