/*
 * Shows a centered dialog that cannot be cancelled, with a version label and an update button that
 * sends the user to a store page for this app. The click handler matches the device brand against
 * a fixed list to choose a market link. Other brands get a browser detail page, and so does any
 * device where no market app can open the link. Building the dialog also starts TrafficService
 * with its hide type.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import app.jsbridge.DeviceInfo
import app.util.DeviceUtils
import com.prinenex.erpmobile.components.service.TrafficService
import com.elvirex.erpmobile.R

/**
 * 功能：检测更新对话框
 * 1. 点击“更新”时按设备品牌选择：小米、红米、华为、荣耀、vivo、iQOO、OPPO、一加打开应用市场详情页，其他设备打开 vivo 的 H5 详情页。
 * 2. 无法跳转应用市场（[ActivityNotFoundException]）时，改用 [openVivoDetailPage] 打开 H5 详情页。
 * 3. 对话框创建时即启动 [TrafficService]。
 */
class UpdateDialog(context: Activity, version: String) : Dialog(context, R.style.messageDialog) {

    /**
     * Public, and assigned in init, so it is already set when construction returns.
     */
    lateinit var btnUpdate: TextView

    init {
        // Neither an outside touch nor the back key closes the dialog, so the user must act
        // through the button.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the XML root's layout params are dropped; the width is
        // forced below instead.
        val content = inflater.inflate(R.layout.dialog_checkversion, null)


        btnUpdate = content.findViewById<TextView>(R.id.btnUpdate)
        // For version "2.3.1" the label reads V2.3.1.
        content.findViewById<TextView>(R.id.version).text = "V$version"

        content.minimumWidth = DeviceUtils.getScreenWidth(context) // 设置对话框的最小宽度为当前屏幕宽度
        setContentView(content)

        // checkNotNull throws IllegalStateException at once if the dialog has no window.
        val dialogWindowAttr = checkNotNull(window)
        dialogWindowAttr.setGravity(Gravity.CENTER)

        // Only ActivityNotFoundException is caught, which startActivity raises when no app handles
        // the market link; other exceptions propagate.
        btnUpdate.setOnClickListener {
            try {
                val deviceInfo = DeviceInfo(context)
                val vendor = deviceInfo.deviceBrand
                // Matching is by substring and ignores case, so any brand value containing one of
                // these names selects the market link.
                if (vendor.contains(other = "xiaomi", ignoreCase = true) ||
                    vendor.contains(other = "redmi", ignoreCase = true) ||
                    vendor.contains(other = "huawei", ignoreCase = true) ||
                    vendor.contains(other = "honor", ignoreCase = true) ||
                    vendor.contains(other = "vivo", ignoreCase = true) ||
                    vendor.contains(other = "iQOO", ignoreCase = true) ||
                    vendor.contains(other = "oppo", ignoreCase = true) ||
                    vendor.contains(other = "OnePlus", ignoreCase = true)
                ) openMarketPage()
                else openVivoDetailPage()

            } catch (_: ActivityNotFoundException) {
                // 如果没有安装应用商店，则尝试使用VIVO手机的应用市场网址打开
                openVivoDetailPage()
            }
        }

        // Runs on every construction, whether or not the dialog is shown; the "type" extra carries
        // TrafficService.hideType.
        val intent = Intent(context, TrafficService::class.java)
        intent.putExtra("type", TrafficService.hideType)
        context.startService(intent)

    }

    /**
     * 功能：尝试通过安卓市场直接打开当前APP详情页面
     */
    fun openMarketPage() {
        // Builds the market details URI from the running app's own package name.
        val uri: Uri = Uri.parse("market://details?id=${context.packageName}")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Throws ActivityNotFoundException when no installed app handles the URI; the click
        // handler catches it.
        context.startActivity(intent)
    }


    /**
     * 功能：尝试使用默认浏览器打开VIVO手机应用市场
     */
    fun openVivoDetailPage() {
        // Chooses one of two app IDs by comparing the running package name to a fixed value.
        val appHId = if(context.packageName ==  "com.elvirex.erpmobile") "VIVO_APP_ID_PLACEHOLDER" else "VIVO_APP_ID_PLACEHOLDER_2"
        // The chosen ID becomes the page's appId query parameter.
        val uri: Uri = Uri.parse("https://h5coml.vivo.com.cn/h5coml/appdetail_h5/browser_v2/index.html?appId=${appHId}")

        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }

}
