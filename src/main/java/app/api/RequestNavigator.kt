/*
 * Turns a server request into screen navigation. sendRequest shows a loading dialog and posts the
 * parameters through NetworkManager. On success it reads body.model from the response to choose an
 * action. handleAction then starts an activity by explicit class name with the request data as
 * extras, or hands the full response JSON to the single registered RequestCallback. Callers that
 * use getInstance share one dialog, one requestFinished flag and one callback, so overlapping
 * requests also share them.
 */
package app.api

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import base.AppContext
import com.ax.common.R
import com.ax.common.bean.RequestData
import java.lang.ref.WeakReference
import callback.ResponseCallback
import org.json.JSONException
import org.json.JSONObject
import app.util.ToastUtil

/**
 * 请求事件导航，根据不同的action跳转到不同的类
 */
class RequestNavigator {

    /**
     * Built lazily by showDialog and reused until dismissDialog clears it, so null means no
     * loading dialog exists.
     */
    private var dialog: Dialog? = null

    /**
     * Set to false when a request starts and to true in both response branches. The dismiss
     * listener reads it to tell a user cancel apart from a dismissal after the response.
     */
    private var requestFinished = false

    // 向指定的activity发送参数
    private fun startComponent(context: Context, api: String, jsonData: String?, componentName: ComponentName) {
        val intent = Intent()
        intent.putExtra("api", api)
        intent.putExtra("jsonData", jsonData)
        intent.component = componentName

        context.startActivity(intent)
    }
    // 向BillActivity发消息
    private fun startBillActivity(context: Context, api: String, jsonData: String?) {
        val pkgName = "com.prinenex.work.bill.activity"
        val activityName = ".BillActivity"
        // The joined string is a fully qualified class name, and ComponentName(context, String)
        // pairs it with the calling context's own package.
        val componentName = ComponentName(context, pkgName + activityName)
        startComponent(context, api, jsonData, componentName)
    }

    private fun startWorkActivity(context: Context, isNewTask: Boolean, api: String, title: String, jsonData: String?) {
        // Stays null for any api not matched below, and then nothing is started.
        var componentName: ComponentName? = null
        val pkg = "com.prinenex.work.ui.activity"

        val data = Intent()
        data.putExtra("title", title)
        data.putExtra("api", api)
        data.putExtra("jsonData", jsonData)
        // CLEAR_TOP with NEW_TASK lets an existing instance of the target have the activities
        // above it cleared.
        if (isNewTask) {
            data.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // The api is the request url, compared exactly. A url carrying a query string can only
        // match the ShareCates branch, which uses contains.
        when (api) {
            "mobile/attendance/RecordsList.ashx" -> componentName = ComponentName(context, "$pkg.AttendanceWatchActivity")
            "mobile/attendance/ApplicationContent.ashx" -> componentName = ComponentName(context, "$pkg.AttendanceWatchActivity")
            "mobile/plan/Schedule.ashx" -> componentName = ComponentName(context, "$pkg.ScheduleManagerActivity")
            "mobile/family/NewList.ashx" -> componentName = ComponentName(context, "$pkg.LatestReleaseActivity")
            "mobile/attendance/PlatForm.ashx" -> componentName = ComponentName(context, "$pkg.AttendanceActivity")
            "mobile/wages/WagesList.ashx" -> componentName = ComponentName(context, "$pkg.WagesListActivity")
            "mobile/service/KnowledgeList.ashx" ->  componentName = ComponentName(context, "$pkg.AfterSaleActivity")
            "mobile/groupnotice/NoticeList.ashx" -> componentName = ComponentName(context, "$pkg.TeamNoticeActivity")
            "mobile/family/ValuePointsRanking.ashx" -> componentName = ComponentName(context, "$pkg.VIRankingActivity")
            "mobile/sale/contract/PerformanceRanking.ashx" -> componentName = ComponentName(context, "$pkg.PARankingActivity")
            else -> if (api.contains("mobile/system/ShareCates.ashx")) {
                componentName = ComponentName(context, "$pkg.ShareCatesActivity")
            }
        }

        // An unmatched api is a silent no-op, with no toast or callback.
        if (componentName != null) {
            data.component = componentName
            context.startActivity(data)
        }
    }

    /**
     * Used for the "report" action. It sends the same api/jsonData extras as the bill screen and
     * honours isNewTask.
     */
    private fun startListActivity(context: Context, isNewTask: Boolean, uri: String, json: String?) {
        val componentName = ComponentName(context, "com.prinenex.work.list.ListActivity")
        val intent = Intent()
        intent.putExtra("api", uri)
        intent.putExtra("jsonData", json)
        intent.component = componentName
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    private fun startWebViewActivity(context: Context, json: String) {
        val componentName = ComponentName(context, "com.prinenex.work.ui.activity.WebViewActivity")
        val bundle = Intent()
        // The extra holds the body's "webpage" payload, not the whole response.
        bundle.putExtra("json", json)
        bundle.component = componentName
        context.startActivity(bundle)
    }

    /**
     * One-shot: handleAction clears it after it fires. sendRequest never resets it, so a callback
     * set earlier fires on the next report or ImplementConfirm response, whichever request
     * produced it.
     */
    private var callback: RequestCallback? = null

    interface RequestCallback {
        /**
         * Receives the full response JSON. The tag is empty for "report" and is the customsign
         * value for "custom".
         */
        fun onCallback(url: String?, tag: String)
    }

    fun setCallback(callback: RequestCallback) {
        this.callback = callback
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        // Clearing the field makes the next showDialog build a fresh dialog.
        dialog = null
    }

    /**
     * 展示dialog
     */
    private fun showDialog(context: Context) {
        // Only a live Activity gets a dialog. Other contexts still send the request, without one.
        if (context is Activity && !context.isFinishing) {
            val activityRef = WeakReference(context)
            // A dialog left from an earlier, unfinished request is reused, not duplicated.
            if (dialog == null && activityRef.get() != null) {
                dialog = Dialog(activityRef.get()!!)
                val view = LayoutInflater.from(context).inflate(R.layout.request_anim, null)
                dialog!!.setContentView(view)
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.setCancelable(true)
                // A zero dim and a transparent decor leave only the request_anim layout visible.
                dialog!!.window!!.setDimAmount(0f)
                dialog!!.window!!.decorView.setBackgroundColor(Color.TRANSPARENT)
            }
            dialog?.show()
            // Replaced on every show, so it cancels using the context of the latest call.
            dialog?.setOnDismissListener {
                // Runs on every dismissal. requestFinished is false only if the dialog closed
                // before a response, through cancel since touching outside is disabled, so the
                // pending requests for the context are cancelled.
                if (!requestFinished && context is Activity && !context.isFinishing) {
                    NetworkManager.getInstance().cancelRequests(context)
                }
            }
        }
    }

    @Throws(JSONException::class)
    private fun handleAction(context: Context, isNewTask: Boolean, api: String, title: String, json: String?, action: String, data: String) {
        // The action is the body's model value, and values other than these four are ignored.
        when (action) {
            "bill" -> {
                startBillActivity(context, api, json)
            }
            "report" -> {
                startListActivity(context, isNewTask, api, json)
                // The list screen is started first, then the callback gets the full JSON with an
                // empty tag.
                callback?.onCallback(json, "")
                callback = null
            }
            "webpage" -> {
                startWebViewActivity(context, data)
            }
            "custom" -> {
                // A missing customsign makes getString throw JSONException, which onSuccess
                // catches and prints.
                val entity = JSONObject(data)
                val custom = entity.getString("customsign")
                // "ImplementConfirm" opens no screen and only notifies the callback.
                if ("ImplementConfirm" == custom) {
                    callback?.onCallback(json, custom)
                    callback = null
                } else {
                    startWorkActivity(context, isNewTask, api, title, json)
                }
            }

        }
    }

    fun sendRequest(context: Context, isNewTask: Boolean, url: String, title: String, requestParams: ArrayList<RequestData>?) {
        // An empty url returns before any dialog or network call.
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Reset before showDialog, so a dismissal during this request counts as a cancel.
        requestFinished = false
        showDialog(context)

        NetworkManager.getInstance().postDatas(url, requestParams, object : ResponseCallback {
            override fun onFailed(url: String?, code: Int, msg: String?) {
                // Set before dismissDialog so the dismiss listener sees the request as finished
                // and does not cancel.
                requestFinished = true
                dismissDialog()
                ToastUtil.show(AppContext.getContext(), msg)
            }

            override fun onSuccess(u: String?, json: String?, result: String?) {
                requestFinished = true
                dismissDialog()

                try {
                    // For example,
                    // {"body":{"model":"custom","action":"go","custom":{"customsign":"ImplementConfirm"}}}
                    // passes both message checks. body.getString("custom") yields that object's
                    // JSON text, and handleAction fires the callback with tag "ImplementConfirm".
                    val jsonEntity = JSONObject(json)
                    val body = jsonEntity.getJSONObject("body")
                    val model = body.getString("model")    // 方法的参数类型，决定了跳转类型
                    if ("message" == model) {   // 服务端返回错误消息
                        // When model is "message", the text is nested at body.message.text.
                        val msg = body.getJSONObject(model).getString("text")
                        ToastUtil.show(AppContext.getContext(), msg)
                    } else {
                        // For any other model an "action" key is required. When it equals
                        // "message", body.message is read as a plain string, and an empty one
                        // shows nothing.
                        val action = body.getString("action")
                        if ("message" == action) { // 服务端返回错误消息
                            val msg = body.getString("message")
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.show(AppContext.getContext(), msg)
                            }
                        } else {  // 根据服务端返回的model的不同跳转到不同的activity
                            // The body's model entry is passed as text along with the model name
                            // as the action.
                            val data = body.getString(model)
                            handleAction(context, isNewTask, url, title, json, model, data)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * send request and start new activity with new task
     *
     * @param context The context.
     * @param url Request url
     * @param title the title passed on to the started activity
     * @param requestParams see [RequestData]
     */
    fun sendRequestNewTask(context: Context, url: String, title: String, requestParams: ArrayList<RequestData>?) {
        sendRequest(context, true, url, title, requestParams)
    }

    companion object {
        private var instance: RequestNavigator? = null

        /**
         * Synchronized so concurrent first calls create just one instance.
         */
        @Synchronized
        fun getInstance(): RequestNavigator {
            if (instance == null) {
                instance = RequestNavigator()
            }
            return instance!!
        }
    }
    
}
