/*
 * Turns an image picked from the gallery into a scan result for the web page that requested it. It
 * takes the first picked item, decodes and scans it on a background thread, and joins the decoded
 * values with commas. The text goes back to CommonPreActivity's callerWebView through JsBridge on
 * the UI thread. When the analyzer finds nothing, it falls back to the activity's scanView.
 */
package com.prinenex.erpmobile.scankit

import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia
import picture.PictureSelectHelper
import org.json.JSONException
import org.json.JSONObject
import web.JsBridge

class PhotoPickCallback(private val activity: CommonPreActivity) : PictureSelectHelper.Callback {
    override fun onResult(result: ArrayList<LocalMedia?>?) {
        activity.vibrate()

        result?.let {
            // Decoding and scanning run off the main thread; only the first picked item is used.
            Thread {
                val bitmap = MediaStore.Images.Media.getBitmap(
                    activity.contentResolver,
                    Uri.parse(it[0]?.path)
                )

                val scans = activity.scanBitmap(bitmap)
                // Joins values with commas, skipping the separator while the text so far is empty.
                // For example, "", "A", "B" gives "A,B".
                val strResult = if (scans != null) {
                    var str = ""
                    for (i in scans.indices) {
                        str = if (TextUtils.isEmpty(str)) {
                            scans[i]!!.originalValue

                        } else {
                            str + "," + scans[i]!!.originalValue
                        }
                    }

                    str
                } else {
                    val path = it[0]?.path
                    // Used only when scanBitmap returns null; a null result here yields an empty
                    // message.
                    val result1 = activity.scanView!!.scanFromPath(path)
                    result1?.let {
                        var str = ""
                        for (i in it.indices) {
                            str = if (TextUtils.isEmpty(str)) {
                                it[i].text
                            } else {
                                str + "," + it[i].text
                            }
                        }

                        str
                    } ?: ""
                }

                val jsonObject = JSONObject()
                try {
                    jsonObject.put("type", "")
                    jsonObject.put("message", strResult)
                    jsonObject.put("file", "")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // The reply carries status 1 and the activity's current callbackId. If no caller
                // page is set, nothing is sent.
                activity.runOnUiThread {
                    activity.callerWebView?.let { callerWebView ->
                        JsBridge.instance.invokeCallback(
                            callerWebView, 1, activity.callbackId!!, jsonObject
                        )
                    }
                }
            }.start()
        }
    }

    /**
     * Cancelling the picker sends no reply to the page.
     */
    override fun onCancel() {
    }
}
