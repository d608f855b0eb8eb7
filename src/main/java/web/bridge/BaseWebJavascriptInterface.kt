/*
 * Exposes methods to page scripts in a WebView. Window opening and closing go to the registered
 * OnWebJavascriptInterface callback, while image taps open the picture-selector preview directly
 * when the context is an Activity. The callback must be set through setOnWebJavascriptInterface
 * before window calls have any effect; until then they are dropped. Subclasses add more bridge
 * methods and share the context, webView and callback held here.
 */
package web.bridge

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.webkit.JavascriptInterface
import app.util.Logger
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject
import web.PictureImageEngine as PreviewImageEngine

open class BaseWebJavascriptInterface(val context: Context, val webView: WebView) {
    /**
     * Null until setOnWebJavascriptInterface runs; the methods here test it before forwarding, so
     * window calls made earlier do nothing.
     */
    var callback: OnWebJavascriptInterface? = null

    fun setOnWebJavascriptInterface(onWebJavascriptInterface: OnWebJavascriptInterface) {
        callback = onWebJavascriptInterface
    }

    @JavascriptInterface
    fun createWindow(windowId: String, url: String, objIndex: String) {
        var url = url
        // Every "..", not only the leading one, is removed: "../a/../b.html" becomes "/a//b.html".
        if (url.startsWith("..")) {
            url = url.replace("..", "")
        }
        Logger.log("TAG_Path", url)
        if (callback != null) {
            // objIndex must be JSON object text, or the JSONObject constructor throws
            // JSONException, but only when a callback is set.
            callback!!.openWindow(windowId, url, JSONObject(objIndex))
        }
    }

    @JavascriptInterface
    fun imageClick(url: String?) {
        if (url == null) {
            return
        }
        // A non-Activity context skips the preview silently; the list holds just this one image,
        // shown at index 0.
        if (context is Activity) {
            Logger.log("imageClick", "图片地址：$url")
            val selectList = ArrayList<LocalMedia>()
            val media = LocalMedia()
            media.path = url
            selectList.add(media)
            PictureSelector.create(context).openPreview()
                .setImageEngine(PreviewImageEngine.getInstance())
                .setExternalPreviewEventListener(ImageClickPreviewListener())
                .startActivityPreview(0, true, selectList)
        }
    }

    @JavascriptInterface
    fun openImage(imgList: String?, img: String) {
        if (context is Activity && imgList != null) {
            Logger.log("imageClick", "图片地址：$img")
            Logger.log("imageClick", "图片地址：$imgList")
            val arrr = ArrayList<String>()
            // imgList is "+"-separated, and the plus is escaped because split takes a regex. Empty
            // pieces are dropped, so "a.jpg++b.jpg+" gives [a.jpg, b.jpg]. Text without "+" is
            // kept whole as one entry, even when it is empty.
            if (imgList.contains("+")) {
                val arr = imgList.split("\\+".toRegex()).toTypedArray()
                for (str in arr) {
                    if (!TextUtils.isEmpty(str)) {
                        arrr.add(str)
                    }
                }
            } else {
                arrr.add(imgList)
            }
            var position = 0
            val selectList = ArrayList<LocalMedia>()
            for (i in arrr.indices) {
                // The last entry equal to img sets the start index, and if none matches the
                // preview opens at 0. For [a.jpg, b.jpg] with img "b.jpg", position is 1.
                if (img == arrr[i]) {
                    position = i
                }
                val media = LocalMedia()
                media.path = arrr[i]
                selectList.add(media)
            }
            // Reached only when every split piece was empty, e.g. imgList "++".
            if (selectList.size == 0) {
                return
            }
            PictureSelector.create(context).openPreview()
                .setImageEngine(PreviewImageEngine.getInstance())
                .setExternalPreviewEventListener(ImageOpenPreviewListener())
                .startActivityPreview(position, true, selectList)
        }
    }

    @JavascriptInterface
    fun closeWindow(windowId: String) {
        if (callback != null) {
            callback!!.closeWindow(windowId)
        }
    }

    /**
     * Each of the two listeners goes to its own preview call; in both, deletion is ignored and
     * long-press download returns false.
     */
    class ImageClickPreviewListener : OnExternalPreviewEventListener {
        override fun onPreviewDelete(position: Int) {

        }

        override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
            return false
        }
    }

    class ImageOpenPreviewListener : OnExternalPreviewEventListener {
        override fun onPreviewDelete(position: Int) {

        }

        override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
            return false
        }
    }
}
