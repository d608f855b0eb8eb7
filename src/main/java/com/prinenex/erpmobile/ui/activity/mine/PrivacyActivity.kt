/*
 * Shows the runtime permission groups and whether each one is granted, and sends the user to
 * system settings to change them. initView creates the adapter, and onResume refills it from
 * getPermissionItems each time the screen comes back into view, so changes made in settings show
 * up on return. Each row is a colon-joined string that the adapter splits back into its visible
 * fields. Tapping any row opens the same settings page.
 */
package com.prinenex.erpmobile.ui.activity.mine

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityPrivacyBinding
import com.prinenex.work.base.BaseActivity
import permission.PermissionRequest

class PrivacyActivity : BaseActivity() {

    private lateinit var binding: ActivityPrivacyBinding
    /**
     * Assigned in initView. onResume and listener both use it, so initView must run before either
     * of them.
     */
    private lateinit var adapter: BaseQuickAdapter<String, BaseViewHolder>
    override fun getLayoutId() = R.layout.activity_privacy


    override fun getLayoutView(): View {
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {}

    override fun initView() {
        binding.rvPrivacy.layoutManager = LinearLayoutManager(this)
        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_privacy, null) {
            override fun convert(holder: BaseViewHolder, item: String) {
                // Part 0 is shown as the title and part 1 as the content. Part 2 picks the state
                // label: the exact text "false" gives the to-set label, and any other text gives
                // the finished label.
                val content = item.split(":")
                holder.setText(R.id.tvPrivacyTitle, content[0])
                    .setText(R.id.tvPrivacyContent, content[1])
                    .setText(
                        R.id.tvPrivacyState, if ("false" == content[2]) getString(R.string.str_to_set) else
                            getString(R.string.str_finish_on)
                    )
            }
        }
        binding.rvPrivacy.adapter = adapter
    }

    /**
     * The list is rebuilt on every resume, not only once, because the user may have changed
     * permissions in system settings while this screen was paused.
     */
    override fun onResume() {
        super.onResume()
        val list = getPermissionItems()
        adapter.setNewInstance(list)
    }


    override fun listener() {
        // The tapped position is ignored, so every row leads to the same settings screen.
        adapter.setOnItemClickListener { adapter, view, position ->
            openPermissionSettings()
        }
    }

    /** 当权限发生变化，应该调用此方法刷新列表中的数据 */
    private fun getPermissionItems(): MutableList<String> {
        // Each entry is the row's label text, then a colon, then the Boolean result written as
        // true or false.
        val data = arrayListOf<String>()
        // 位置权限
        val granted0 = PermissionRequest.isGranted(
            this,
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
        )
        data += "${getString(R.string.str_location_permission)}:${granted0}"
        // 麦克风权限
        val granted1 = PermissionRequest.isGranted(this, "android.permission.RECORD_AUDIO")
        data += "${getString(R.string.str_microphone_permission)}:${granted1}"
        // 相机权限
        val granted2 = PermissionRequest.isGranted(this, "android.permission.CAMERA")
        data += "${getString(R.string.str_camera_permission)}:${granted2}"
        // Below API 33, file access is checked through the external storage read/write
        // permissions. From API 33 on, it is checked through the image and video media
        // permissions.
        val permissionList = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        }else {
            listOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        }
        val granted3 = PermissionRequest.isGranted(this,  permissionList)
        data += "${getString(R.string.str_file_read_permission)}:${granted3}"

        // 通讯簿权限
        val granted4 = PermissionRequest.isGranted(this, "android.permission.READ_CONTACTS")
        data += "${getString(R.string.str_contacts_permission)}:${granted4}"
        return data
    }

    private fun openPermissionSettings() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        //23 及以上 api  可以跳转到该 APP 的设置详情界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("ServiceManger", "设备Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + "   Build.VERSION.SDK_INT > 23的情况，去应用详情界面")
            //action 要填  Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The package: URI built from this app's package name selects this app's own details
            // page.
            intent.data = Uri.parse("package:" + packageName)
            startActivity(intent)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // This branch is only reached below API 23, because the first branch takes every SDK
            // at 23 or above. Here the notification settings action is used, with the package name
            // and uid passed as extras.
            Log.d("ServiceManger", "设备Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + "   21 <= Build.VERSION.SDK_INT <= 23的情况，去通知设置界面")
            Log.d("ServiceManger", "Build.VERSION_CODES >= 21的情况，设备的Build.VERSION.SDK_INT =：" + Build.VERSION.SDK_INT)
            Log.d("ServiceManger", packageName)
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid",  applicationInfo.uid)
            startActivity(intent)
        }
    }
}
