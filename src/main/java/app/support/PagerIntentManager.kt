/*
 * Routes a page identifier or relative URL to the screen that shows it, checking the branches in
 * order so that the first matching rule wins. Two fixed codes and the PC-login path first ask for
 * a runtime permission and start their screen only from the grant callback. Every other match
 * starts its activity right away. The adjusted path goes in the "url" extra, and some branches
 * also pass a "bodyArray" of request fields.
 */
package app.support

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.ax.common.bean.RequestData
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.erpmobile.ui.activity.amap.GDTrackOverlayActivity
import com.prinenex.erpmobile.ui.activity.attendance.AttendanceActivity
import com.prinenex.erpmobile.ui.activity.mine.LoginPCActivity
import com.elvirex.erpmobile.R
import permission.PermissionCallback
import permission.PermissionRequest
import permission.PermissionRationale

object PagerIntentManager {
    /**
     * Apart from the two exact codes, every test is a substring check, so a URL that holds more
     * than one pattern goes to the earliest branch.
     */
    fun openActivity(activity: Activity, url: String, title: String) {
        // Map pages need location permission before they are opened
        if (url == "100102" || url == "100101") {
            // Only onGranted is overridden, so a refused permission starts nothing from here. The
            // two codes differ only in the rationale text.
            PermissionRequest.with(activity)
                .rationale(
                    PermissionRationale(
                        activity.getString(R.string.str_use_location_permission),
                        activity.getString(
                            if (url == "100102") R.string.str_location_track_overlay
                            else R.string.str_location_round_customers
                        )
                    )
                )
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(object : PermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        val intent = Intent(activity, GDTrackOverlayActivity::class.java)
                        intent.putExtra("title", title)
                        // Both codes open the same activity, so the code itself is passed on to
                        // let that screen tell them apart.
                        intent.putExtra("typeUrl", url)
                        activity.startActivity(intent)
                    }
                })
        } else if (url.contains("/document/list.ashx")) {
            val intent = Intent(activity, BlankActivity::class.java)
            // Stripping "../" with nothing left in its place gives a path with no leading slash,
            // e.g. "../document/list.ashx" becomes "document/list.ashx".
            intent.putExtra("url", url.replace("../", ""))
            intent.putExtra("bodyArray", arrayListOf(RequestData("model", "home")))
            activity.startActivity(intent)
        } else if (url.contains("/attendance/AttendanceManage.ashx")) {
            // Unlike the BlankActivity branches, no bodyArray is sent.
            val intent = Intent(activity, AttendanceActivity::class.java)
            intent.putExtra("url", url.replace("../", ""))
            activity.startActivity(intent)
        } else if (url.contains("mobilephone/officemanage/interaction/list.asp", true)) {
            val intent = Intent(activity, BlankActivity::class.java)
            // The "sysa/" prefix is added here without first checking whether the URL already
            // holds it.
            intent.putExtra("url", "sysa/" + url.replace("../", ""))
            activity.startActivity(intent)
        } else if (url.contains("pclogin.ashx")) {
            // PC login scans a QR code, so the camera permission is required
            PermissionRequest.with(activity)
                .rationale(
                    PermissionRationale(
                        activity.getString(R.string.str_use_camara_permission),
                        activity.getString(R.string.str_pc_scan_login)
                    )
                )
                .permission(Manifest.permission.CAMERA)
                .request(object : PermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        activity.startActivity(Intent(activity, LoginPCActivity::class.java))
                    }
                })
        } else if (url.contains("mobilephone/salesmanage/custom/add.asp?edit=1")) {
            // "../sysa/mobilephone/salesmanage/custom/add.asp?edit=1" contains "sysa", so it only
            // becomes "/sysa/mobilephone/salesmanage/custom/add.asp?edit=1".
            val toPage = if (url.contains("sysa", true)) url.replace("../", "/") else "sysa/" + url.replace("../", "/")
            val intent = Intent(activity, BlankActivity::class.java)
            intent.putExtra("url", toPage)
            // This page gets two request fields, where the default route sends only model=home.
            intent.putExtra("bodyArray", arrayListOf(RequestData("action", "init"), RequestData("model", "report")))
            activity.startActivity(intent)
        } else {
            // Relative pages without a known system prefix default to "sysa/"
            val toPage = if (url.contains("sysa", true) || url.contains("sysn", true) || url.contains("extrasys/mesb", true)) url.replace("../", "/") else "sysa/" + url.replace("../", "/")
            // For example, "../sysn/list.ashx" has a known prefix and is passed on as
            // "/sysn/list.ashx".
            val intent = Intent(activity, BlankActivity::class.java)
            intent.putExtra("url", toPage)
            intent.putExtra("bodyArray", arrayListOf(RequestData("model", "home")))
            activity.startActivity(intent)
        }
    }
}
