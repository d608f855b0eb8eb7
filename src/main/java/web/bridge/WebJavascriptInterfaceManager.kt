/*
 * Routes page-script calls by module name to handler classes. execCallback returns nothing to the
 * caller, while execSyncCallback hands a handler's string straight back. Both parse the argument
 * text into a JSONArray and pass on the context, web view and callback inherited from
 * BaseWebJavascriptInterface. Small getters also expose stored values from SpUtils, the default
 * window name and chunks held by TextSplitter.
 */
package web.bridge

import android.content.Context
import android.text.TextUtils
import android.webkit.JavascriptInterface
import app.jsbridge.BarcodeHandler
import app.jsbridge.BluetoothPrintHandler
import app.jsbridge.CameraHandler
import app.jsbridge.ContactsHandler
import app.jsbridge.ContextInvocationHandler
import app.jsbridge.DateSelectHandler
import app.jsbridge.DeviceInfo
import app.jsbridge.DownloadManager
import app.jsbridge.FileManager
import app.jsbridge.GalleryBridgeAction
import app.jsbridge.ImplementsBridgeAction
import app.jsbridge.ImportClassHandler
import app.jsbridge.NavigatorHandler
import app.jsbridge.PushHandler
import app.jsbridge.RuntimeHandler
import app.jsbridge.ServiceManager
import app.jsbridge.SmsBridgeAction
import app.jsbridge.StorageHandler
import app.jsbridge.UiManager
import app.jsbridge.UploaderManager
import app.jsbridge.WindowManager2
import app.jsbridge.ZipHandler
import app.util.Logger
import app.util.TextSplitter
import com.tencent.smtt.sdk.WebView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import v4.SpUtils

class WebJavascriptInterfaceManager(context: Context, webView: WebView) :
	BaseWebJavascriptInterface(context, webView) {
	val TAG = "TAG_WebJavascriptInterfaceManager"

	@Throws(JSONException::class)
	@JavascriptInterface
	fun execCallback(name: String, json: String, obj: String) {
		Logger.log(TAG, "execCallback name==  $name")
		Logger.log(TAG, "execCallback json==  $json")
		Logger.log(TAG, "execCallback obj==  $obj")
		// The literal text "undefined" yields an empty array. Any other text must be a JSON array,
		// or JSONArray throws JSONException to the caller.
		val arrB = "undefined" == json
		val arr = if (arrB) JSONArray() else JSONArray(json)
		var json1 = obj

		// Only the DateManager branch receives json1, where an obj of "undefined" becomes "". Its
		// other arguments and all other branches get obj unchanged.
		if (!TextUtils.isEmpty(obj) && "undefined" == obj) {
			json1 = ""
		}
		// An unmatched name runs nothing. UI takes its action from arr.optString(1) rather than
		// obj, so ["x","y"] selects "y" and a missing second element gives "". Uploader and
		// Downloader go to singletons without the callback.
		when (name) {
			"barcode" -> BarcodeHandler(
				context,
				webView,
				obj,
				arr,
				callback
			).execute()

			"Navigator" -> NavigatorHandler(context, obj, arr, callback)
			"Contacts" -> ContactsHandler(context, webView, obj, arr, callback).execute()
			"Uploader" -> UploaderManager.getInstance().handleAction(
				context,
				webView,
				arr,
				obj
			)

			"DateManager" -> DateSelectHandler(
				context,
				webView,
				obj,
				json1,
				arr,
				callback
			).execute()

			"ServiceManager" -> ServiceManager(
				context,
				webView,
				obj,
				arr,
				callback
			).dispatch()

			"Push" -> PushHandler(context, webView, obj, arr, callback).execute()
			"File" -> FileManager(context, webView, obj, arr, callback).execute()
			"UI" -> UiManager(context, webView, arr.optString(1), arr, callback).execute()
			"BluetoothPrint" -> BluetoothPrintHandler(
				context,
				webView,
				obj,
				arr,
				callback
			).execute()

			"Messaging" -> SmsBridgeAction(
				context,
				webView,
				obj,
				arr,
				callback
			).execute()

			"Gallery" -> GalleryBridgeAction(
				context,
				webView,
				obj,
				arr,
				callback
			).execute()

			"Zip" -> ZipHandler(context, webView, obj, arr, callback).execute()
			"Camera" -> CameraHandler(context, webView, obj, arr, callback).execute()
			"Runtime" -> RuntimeHandler(
				context,
				webView,
				obj,
				arr,
				callback
			).execute()

			"Downloader" -> DownloadManager.getInstance().execute(
				context,
				webView,
				arr,
				obj
			)

			"Storage" -> StorageHandler(context, webView, obj, arr, callback).execute()
			"refreshErrorIndex" -> refreshErrorIndex()
			"Device" -> if ("dial" == obj) {
				// Device handles only "dial" and "getInfo"; any other obj does nothing. Both read
				// their argument from arr index 0, which is "" when absent.
				DeviceInfo(context).dial(arr.optString(0))
			} else if ("getInfo" == obj) {
				DeviceInfo(context).sendDeviceInfo(webView, arr.optString(0))
			}
		}
	}

	/**
	 * Returns a handler's string to the script synchronously, with fn passed as an extra argument
	 * to each handler. Runtime and ServiceManager run, but their results are not returned. Those
	 * names end with null, as do unknown names and unmatched Invocation or Device operations.
	 * "fingerprint" always yields "true".
	 */
	@Throws(JSONException::class)
	@JavascriptInterface
	fun execSyncCallback(name: String, json: String, obj: String, fn: String): String? {
		Logger.log(TAG, "execSyncCallback name==  $name")
		Logger.log(TAG, "execSyncCallback json==  $json")
		Logger.log(TAG, "execSyncCallback obj==  $obj")
		Logger.log(TAG, "execSyncCallback fn==  $fn")
		// Same "undefined" rule as execCallback, but obj is never rewritten here.
		val arrB = "undefined" == json
		val arr = if (arrB) JSONArray() else JSONArray(json)
		when (name) {
			"Invocation" -> when (obj) {
				"implements" -> return ImplementsBridgeAction(
					context,
					webView,
					obj,
					fn,
					arr,
					callback
				).execute()

				"importClass" -> return ImportClassHandler(
					webView,
					context,
					obj,
					fn,
					arr,
					callback
				).execute()

				"getContext" -> return ContextInvocationHandler(
					webView,
					context,
					obj,
					fn,
					arr,
					callback
				).execute()
			}

			"Runtime" -> RuntimeHandler(
				context,
				webView,
				obj,
				fn,
				arr,
				callback
			).execute()

			"Push" -> return PushHandler(context, webView, obj, fn, arr, callback).execute()
			"Device" -> when (obj) {
				"getUUID" -> return DeviceInfo(context).uuid
				"getCurrentType" -> return DeviceInfo(context).networkType
				"getVendor" -> return DeviceInfo(context).deviceBrand
				"getVersion" -> return DeviceInfo(context).osVersion
			}

			"UI" -> return UiManager(context, webView, arr.optString(1), arr, callback).execute()
			"File" -> return FileManager(context, webView, obj, fn, arr, callback).execute()
			"DateManager" -> return DateSelectHandler(
				context,
				webView,
				obj,
				fn,
				arr,
				callback
			).execute()

			"ServiceManager" -> ServiceManager(
				context,
				webView,
				obj,
				fn,
				arr,
				callback
			).dispatch()

			"Storage" -> return StorageHandler(
				context,
				webView,
				obj,
				fn,
				arr,
				callback
			).execute()

			"BluetoothPrint" -> return BluetoothPrintHandler(
				context,
				webView,
				obj,
				fn,
				arr,
				callback
			).execute()

			"fingerprint" -> return true.toString()
		}
		return null
	}

	@JavascriptInterface
	fun getSplitJson(i: Int): String? {
		// When chunks on TextSplitter is null the result is null; i is not range-checked here.
		val arr = TextSplitter.chunks
		return arr?.get(i)
	}

	/**
	 * Not exposed to scripts directly; they reach it through execCallback with the name
	 * "refreshErrorIndex".
	 */
	fun refreshErrorIndex() {
		if (callback != null) {
			callback!!.refreshIndex()
		}
	}

	/**
	 * The annotation is on the getter, so scripts call getHtmlId() and get WindowManager2's
	 * default window name.
	 */
	@get:JavascriptInterface
	val htmlId: String?
		get() = WindowManager2.defaultWindowName

	/**
	 * Scripts call getHtmlResourceVersion(), which reads the stored "versionName" with "" as the
	 * fallback.
	 */
	@get:JavascriptInterface
	val htmlResourceVersion: String?
		get() = SpUtils.getString("versionName", "")

	@JavascriptInterface
	fun getItem(key: String): String? {
		// Reads the store that OnWebJavascriptInterface.saveItem writes, with "" as the fallback
		// for a missing key.
		return SpUtils.getString(key, "")
	}

	@JavascriptInterface
	fun getSession(): String? {
		// Session value stored under the fixed key "session", with "" as the fallback.
		return SpUtils.getString("session", "")
	}

	@JavascriptInterface
	fun openActivity(url: String) {
		// Forwards with an empty window id and empty options. Unlike createWindow, the url keeps
		// any "..", and nothing is parsed, so no JSONException arises here.
		if (callback != null) {
			callback!!.openWindow("", url, JSONObject())
		}
	}
}
