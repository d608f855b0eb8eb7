/*
 * Drives a phone-side confirmation of a desktop login by scanning a code and posting it to the
 * pclogin.ashx endpoint. initData sends an initial request and, if it succeeds, opens a
 * full-screen scanner configured in initView. handleScanResult keeps the scanned text in
 * scanResult and registers it with the server, and the reply sets the confirm and cancel labels.
 * onClick later sends the same code back with an accept or reject flag. The confirm button doubles
 * as a rescan button while the cancel label is empty.
 */
package com.prinenex.erpmobile.ui.activity.mine

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.alipay.android.phone.scancode.export.ScanRequest
import com.alipay.android.phone.scancode.export.adapter.MPScan
import com.alipay.android.phone.scancode.export.adapter.MPScanCallbackAdapter
import com.alipay.android.phone.scancode.export.adapter.MPScanResult
import com.alipay.android.phone.scancode.export.adapter.MPScanStarter
import com.ax.common.bean.RequestData
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityLoginPcBinding
import com.prinenex.work.base.BaseActivity
import app.api.NetworkManager
import callback.ResponseCallback
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * 电脑登录
 */
class LoginPCActivity : BaseActivity() {

    /**
     * View binding created in getLayoutView; every handler reads views through it, so it must be
     * inflated before initView, listener or any callback runs.
     */
    private lateinit var binding:ActivityLoginPcBinding
    /**
     * Scanner settings built in initView and reused by every startScan call, including rescans
     * from the confirm button.
     */
    private lateinit var scanRequest: ScanRequest
    /**
     * Last scanned text, assigned only in handleScanResult. The confirm and cancel requests send
     * it as "code", so it must hold a scan before either request is built.
     */
    private lateinit var scanResult:String

    override fun getLayoutId(): Int {
        return R.layout.activity_login_pc
    }

    override fun getLayoutView(): View {
        binding = ActivityLoginPcBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Opening request with an empty body; the scanner is launched only from its success callback,
     * so a failed call never shows the camera.
     */
    override fun initData() {
        val requestData:ArrayList<RequestData> = ArrayList<RequestData>()
        val headers:HashMap<String,Any> = HashMap<String,Any>()
        // Uses model "home", while the registration, confirm and cancel requests all use model
        // "bill" with action "init".
        headers["model"] = "home"
        NetworkManager.getInstance().postDatasWithMap("sysn/view/init/pclogin.ashx?commviewport=1",
            requestData,
            headers,
            object : ResponseCallback{
                override fun onSuccess(status: String?, response: String?, message: String?) {
                    startScan()
                }

                // On failure the server message is shown and the screen closes, since nothing
                // useful can happen without a scan.
                override fun onFailed(status: String?, code: Int, message: String?) {
                    showToast(message)
                    finish()
                }

            })
    }

    override fun initView() {
        binding?.let {
            it.nvleft.setBarIsDark(true)
        }
        // The single space strings blank out the scanner's torch and hint labels. Four symbologies
        // are accepted, but handleScanResult still rejects text lacking the login marker.
        scanRequest = ScanRequest()
        scanRequest.setOpenTorchText(" ")
        scanRequest.setCloseTorchText(" ")
        scanRequest.setViewText(" ")
        scanRequest.setRecognizeType(
            ScanRequest.RecognizeType.QR_CODE,
            ScanRequest.RecognizeType.BAR_CODE,
            ScanRequest.RecognizeType.DM_CODE,
            ScanRequest.RecognizeType.PDF417_Code
        )
        scanRequest.setEnableAI(true)
        // Album picking is disabled, so only the camera can supply a code.
        scanRequest.setNotSupportAlbum(true)
    }

    override fun listener() {
        binding?.let {
            it.btconfirm.setOnClickListener(this)
            it.tvcancel.setOnClickListener(this)
            it.nvleft.setOnClickListener(this)
            it.nvbar.setTitleBarAction(this)
            it.nvbar.setOnClickListener(this)
        }
    }

    /**
     * One handler for confirm and cancel. Both send "PCLoginSure" with the stored code and differ
     * only in suretype and the described button.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        binding?.let {
            if (view == it.btconfirm) {
                // handleScanResult fills the cancel label only when registration returns OK. While
                // it is empty the confirm button is a rescan button, so the screen resets to its
                // scanning layout and the scanner reopens instead of posting.
                if (it.tvcancel.text == null || it.tvcancel.text.isEmpty()) {
                    it.nvleft.visibility = View.VISIBLE
                    it.llview.visibility = View.GONE
                    it.ivlogin.visibility = View.VISIBLE
                    it.ivbarcodestatus.visibility = View.GONE
                    startScan()
                    return
                }
                val requestData:ArrayList<RequestData> = ArrayList<RequestData>()
                // suretype "2" accepts the login; the cancel branch below sends "0" for the same
                // message id and code.
                requestData.add(RequestData("suretype", "2"))
                requestData.add(RequestData("__msgId", "PCLoginSure"))
                requestData.add(RequestData("code", scanResult))
                // JSON describing the pressed button (tag, id and localized caption), sent as
                // __RealDomJSON; the cancel branch builds the same shape with id "cancelbutton".
                val dom = JSONObject()
                dom.put("TagName", "BUTTON")
                dom.put("ID", "surebutton")
                dom.put("Name", "")
                dom.put("InnerText", getString(R.string.str_conform_login))
                dom.put("Value", "")
                dom.put("Ico", "")
                val dom1: String? = dom.toString()
                requestData.add(RequestData("__RealDomJSON", dom1))
                val headers:HashMap<String,Any> = HashMap<String,Any>()
                headers["model"] = "bill"
                headers["action"] = "init"
                NetworkManager.getInstance().postDatasWithMap("sysn/view/init/pclogin.ashx?commviewport=1",
                    requestData,
                    headers,
                    object : ResponseCallback{
                        // Success hides confirm, cancel and the pending image and shows the
                        // success image, leaving no button to resend.
                        override fun onSuccess(status: String?, response: String?, message: String?) {
                            binding.tvmessage.text = getString(R.string.str_login_success_pc)
                            binding.btconfirm.visibility = View.GONE
                            binding.tvcancel.visibility = View.GONE
                            binding.ivlogin.visibility = View.GONE
                            binding.ivloginsuccess.visibility = View.VISIBLE
                        }

                        // Failure only shows a toast, so the buttons stay and the user can retry.
                        override fun onFailed(status: String?, code: Int, message: String?) {
                            showToast(message)
                        }
                    })
            } else if (view == it.tvcancel) {
                //取消登录
                val requestData:ArrayList<RequestData> = ArrayList<RequestData>()
                requestData.add(RequestData("suretype", "0"))
                requestData.add(RequestData("__msgId", "PCLoginSure"))
                requestData.add(RequestData("code", scanResult))
                val dom = JSONObject()
                dom.put("TagName", "BUTTON")
                dom.put("ID", "cancelbutton")
                dom.put("Name", "")
                dom.put("InnerText", getString(R.string.str_cancel_login))
                dom.put("Value", "")
                dom.put("Ico", "")
                val dom1 = dom.toString()
                requestData.add(RequestData("__RealDomJSON", dom1))
                val headers:HashMap<String,Any> = HashMap<String,Any>()
                headers["model"] = "bill"
                headers["action"] = "init"
                NetworkManager.getInstance().postDatasWithMap("sysn/view/init/pclogin.ashx?commviewport=1",
                    requestData,
                    headers,
                    object : ResponseCallback{
                        // A successful cancel closes the screen; a failed one leaves it open with
                        // a toast.
                        override fun onSuccess(status: String?, response: String?, message: String?) {
                            finish()
                        }

                        override fun onFailed(status: String?, code: Int, message: String?) {
                            showToast(message)
                        }
                    })
            }
        }
    }

    /**
     * Opens the full-screen scanner over this activity; the callback runs after the scanner
     * returns a result or is dismissed.
     */
    private fun startScan() {
        MPScan.startMPaasScanFullScreenActivity(this, scanRequest, object : MPScanCallbackAdapter() {
            // finish() here closes this activity, so backing out of the scanner also leaves the
            // login screen.
            override fun onScanCancel(context: Context?): Boolean {
                finish()
                return super.onScanCancel(context)
            }

            override fun onScanFinish(
                context: Context?,
                result: MPScanResult?,
                starter: MPScanStarter?
            ): Boolean {
                // An empty read keeps the scanner open: it shows a toast and restarts the same
                // starter rather than closing.
                if (TextUtils.isEmpty(result?.text)) {
                    showToast(getString(R.string.str_scan_qr_fail))
                    starter?.restart()
                    return false
                }
                handleScanResult(result?.text)
                // The context passed in is the scanner screen, which is closed here so the result
                // view underneath becomes visible.
                if (context is Activity) {
                    context.finish()
                }
                return true
            }
        })
    }

    /**
     * 处理扫码结果
     */
    fun handleScanResult(result: String?) {
        // Vibrates on every call, even when the text turns out empty.
        vibrate()
        binding?.let {
            if (TextUtils.isEmpty(result)) {
                showToast(getString(R.string.str_scan_qr_fail))
                return
            }

            //扫码成功
            scanResult = result.toString()
            // Text without the "?ZBMOBPCLGT" marker is treated as a wrong code. No request is
            // sent, the confirm button becomes a rescan button, and the cancel label stays empty
            // so the next confirm tap rescans.
            if(!scanResult.contains("?ZBMOBPCLGT")){
                it.tvmessage.text = getString(R.string.str_scan_correct_qr)
                it.btconfirm.text = getString(R.string.str_scan_rest)
                it.nvbar.setTvTitle(getString(R.string.str_scan_rest))
                it.ivlogin.visibility = View.GONE
                it.ivbarcodestatus.visibility = View.VISIBLE
                it.ivbarcodestatus.setBackgroundResource(R.mipmap.barcode_incorrect)
                it.nvleft.visibility = View.GONE
                it.llview.visibility = View.VISIBLE
                return
            }
            // Registers the scanned code with the server ("PCLoginReg"); the reply decides whether
            // confirm and cancel become available.
            val requestData:ArrayList<RequestData> = ArrayList<RequestData>()
            requestData.add(RequestData("__msgId", "PCLoginReg"))
            requestData.add(RequestData("code", scanResult))
            val headers:HashMap<String,Any> = HashMap<String,Any>()
            headers["model"] = "bill"
            headers["action"] = "init"
            NetworkManager.getInstance().postDatasWithMap("sysn/view/init/pclogin.ashx?commviewport=1",
                requestData,
                headers,
                object : ResponseCallback {
                    override fun onSuccess(status: String?, response: String?, message: String?) {
                        // The reply's body.callback.scripttext holds a script call. Stripping its
                        // wrapper turns "window.LoginReg('OK')" into "OK" and
                        // "window.LoginReg('X')" into "X".
                        val p = JSONObject(response).optJSONObject("body")
                        val p2 = p.optJSONObject("callback")
                        val scriptText = p2.optString("scripttext")
                        val data =
                            scriptText.replace("window.LoginReg('", "").replace("')", "")

                        // Only the exact text "OK" counts as success; any other payload is shown
                        // to the user as the message.
                        val isSuccess = data == "OK"

                        // On success only this branch sets the cancel label, which is what
                        // switches the confirm button from rescan to real confirm.
                        if (isSuccess) {
                            binding.tvmessage.text = getString(R.string.str_login_windows_pc)
                            binding.nvbar.setTvTitle(getString(R.string.str_login_conform))
                            binding.btconfirm.text = getString(R.string.str_conform_login)
                            binding.tvcancel.text = getString(R.string.str_cancel_login)
                        } else {
                            binding.tvmessage.text = data
                            binding.ivlogin.visibility = View.GONE
                            binding.ivbarcodestatus.visibility = View.VISIBLE
                            binding.ivbarcodestatus.setBackgroundResource(R.mipmap.barcode_timeout)
                            binding.nvbar.setTvTitle(getString(R.string.str_scan_rest))
                            binding.btconfirm.text = getString(R.string.str_scan_rest)
                        }
                        // In both outcomes the result panel replaces the left navigation view.
                        binding.nvleft.visibility = View.GONE
                        binding.llview.visibility = View.VISIBLE
                    }

                    // A failed registration only shows a toast; the layout is left as it was
                    // before the request.
                    override fun onFailed(status: String?, code: Int, message: String?) {
                        showToast(message)
                    }
                })
        }
    }

    /**
     * The title bar's left action simply closes the screen without telling the server.
     */
    override fun onLeftClick() {
        finish()
    }

}
