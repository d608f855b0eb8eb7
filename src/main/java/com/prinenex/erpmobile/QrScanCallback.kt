package com.prinenex.erpmobile

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alipay.android.phone.scancode.export.adapter.MPScanCallbackAdapter
import com.alipay.android.phone.scancode.export.adapter.MPScanResult
import com.alipay.android.phone.scancode.export.adapter.MPScanStarter
import org.json.JSONObject

class QrScanCallback(
    private val activity: MainActivity
) : MPScanCallbackAdapter() {
    /**
     * Returns true only for accepted text. Every other path restarts the scanner and returns
     * false.
     */
    override fun onScanFinish(
        context: Context?,
        result: MPScanResult?,
        scanStarter: MPScanStarter?
    ): Boolean {
        //扫描完成，该方法将会被调用
        if (TextUtils.isEmpty(result?.text)) {
            MainActivity.showToastMessage(activity, "识别失败,请重新识别")
            //重新启动扫码
            scanStarter?.restart()
        } else {
            //扫码成功
            val qrcode = result?.text!!
            // Any text containing "http" anywhere is accepted. Other text triggers a toast and a
            // rescan.
            if (qrcode.contains("http")) {
                // the scanned text is passed as a quoted JS string literal
                activity.baseWebView.loadUrl("javascript:seturl(${JSONObject.quote(qrcode)})")
                // Closes the scanner screen only when the callback context is an Activity.
                if (context is Activity) {
                    (context as Activity).finish()
                }
                return true
            } else {
                MainActivity.showToastMessage(activity, activity.resources.getString(R.string.str_is_scan_correct))
                //重新启动扫码
                scanStarter?.restart()
            }
        }
        return false
    }
}
