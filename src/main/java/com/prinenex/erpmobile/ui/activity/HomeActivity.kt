/*
 * Runs the main screen: a ViewPager2 of six fragment pages driven by a bottom radio group, with
 * page selection and button checks kept in step both ways. initView builds the pages, gets the
 * notification helper and sets tab visibility from the stored "isMainOS" flag. initData repeats
 * the lock-screen check and asks for notification and then overlay permission. listener wires the
 * tabs, starts the traffic overlay service and replays a pending notification intent. Push and
 * lock settings are stored per user, under keys that end with the stored "user" string, and the
 * traffic service is shown or hidden by intents carrying showType or hideType.
 */
package com.prinenex.erpmobile.ui.activity

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import androidx.core.app.NotificationManagerCompat as AppPermissionHelper
import com.ax.common.bean.RequestData
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.components.service.TrafficService
import com.prinenex.erpmobile.databinding.ActivityHomeBinding
import com.prinenex.erpmobile.entity.mine.MineNewBean
import com.prinenex.erpmobile.ui.activity.mine.NumberUnlockActivity
import com.prinenex.erpmobile.ui.fragment.analyze.AnalyzeFragment
import com.prinenex.erpmobile.ui.fragment.home.HomeFragment
import com.prinenex.erpmobile.ui.fragment.message.RemindFragment
import com.prinenex.erpmobile.ui.fragment.navigation.NavigationFragment
import com.prinenex.work.base.BaseActivity
import com.prinenex.work.base.BaseFragment
import com.prinenex.work.base.CommonDialog
import app.api.NetworkManager
import app.util.FileReader2 as FileAssetReader
import app.location.TimerLocationManager
import app.mine.MineFragment
import app.push.PushUtils
import app.support.VersionChecker
import app.ui.analyze.AnalyzeChildFragment
import app.util.AppLogger
import app.util.Logger
import app.util.StickyLiveDataBus
import callback.ResponseCallback
import com.google.gson.Gson as JsonMapper
import adapter.HomePagerAdapter
import permission.PermissionCallback
import permission.PermissionRequest
import org.json.JSONObject
import push.CountTimePushMsgManager
import v4.SpUtils

/**
 * 主页
 */
class HomeActivity : BaseActivity() {
    /**
     * Assigned only in getLayoutView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : ActivityHomeBinding
    /**
     * Stays null until initView; while null, checkNotifyPermission takes the notifications-enabled
     * branch.
     */
    private var pushHelper: AppPermissionHelper? = null

    //定义模块的页面实例
    private var fragments = ArrayList<Fragment>()

    //基本模块索引
    private val tabIndexes = LinkedHashMap<String, Int>()

    //是否需要锁屏
    var needLock = false

    override fun getLayoutId(): Int {
        val extras = intent.extras
        // Missing extras or a missing "isNeedLock" key both give false.
        needLock = extras != null && extras.getBoolean(
            "isNeedLock"
        )
        // The unlock screen opens only when all three hold: the extra is true, the per-user
        // screenProtect_ flag is true, and the per-user numLockCode_ string is non-empty. For user
        // "a" the keys are "screenProtect_a" and "numLockCode_a".
        if (needLock && SpUtils.decodeBoolean("screenProtect_" + SpUtils.decodeString("user", ""),false)) {
            val numLockCode= SpUtils.decodeString("numLockCode_" + SpUtils.decodeString("user", ""),"")
            if (!numLockCode.isNullOrEmpty()) {
                startActivity(Intent(this, NumberUnlockActivity::class.java))
            }
        }
        return R.layout.activity_home
    }

    override fun getLayoutView(): View {
        binding = ActivityHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * With notifications off it shows a dialog. Confirm asks for permission. Cancel turns the
     * per-user push flag off, stops polling and goes on to the overlay check. Touching outside
     * turns push off and stops polling but skips the overlay check.
     */
    fun checkNotifyPermission(){
        if (pushHelper != null && !pushHelper!!.areNotificationsEnabled()) {
            CommonDialog(
                this,
                "title:" + resources.getString(R.string.str_open_message),
                "desc:" + resources.getString(R.string.str_set_notify_permission),
                "confirm:" + resources.getString(R.string.str_confirm),
                "cancel:" + resources.getString(R.string.str_cancel)
            ).setConfirmListener {
                    requestNotificationPermission()
                }.setCancelListener {
                    SpUtils.encode("openpush" + SpUtils.decodeString("user", ""), false)
                    CountTimePushMsgManager.getInstance().stop()
                    checkCustomerBinding()
                }
                .setTouchListener {
                    SpUtils.encode("openpush" + SpUtils.decodeString("user", ""), false)
                    CountTimePushMsgManager.getInstance().stop()
                }.show()
        }else{
            // Notifications are on (or the helper is not set yet), so it goes straight to the
            // overlay check.
            checkCustomerBinding()
            // 通知消息的轮询
            val openPush = SpUtils.decodeBoolean("openpush" + SpUtils.decodeString("user", ""), true)
            // The stored flag defaults to true, so polling starts unless it was turned off
            // earlier.
            if (openPush) {
                enablePush()
            }
        }
    }
    private fun requestOverlayPermission() {
        // Both callbacks are empty, so the result of the request is not acted on here.
        PermissionRequest.with(this)
            .permission("android.permission.SYSTEM_ALERT_WINDOW")
            .request(object : PermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {}

                override fun onDenied(permissions: MutableList<String>, all: Boolean) {}
            })
    }
    /**
     * Unlike the cancel path, neither result here leads on to checkCustomerBinding.
     */
    private fun requestNotificationPermission() {
        PermissionRequest.with(this)
            .permissions("android.permission.SYSTEM_ALERT_WINDOW", "android.permission.NOTIFICATION_SERVICE")
            .request(object : PermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    Logger.debug("tagXXPermissions", "all==  $all")
                    for (permission in permissions) {
                        // Push is enabled only when the granted list contains
                        // NOTIFICATION_SERVICE; a grant of the overlay permission alone changes
                        // nothing.
                        if (permission == "android.permission.NOTIFICATION_SERVICE") {
                            SpUtils.encode(
                                "openpush" + SpUtils.decodeString(
                                    "user",
                                    ""
                                ), true
                            )
                            enablePush()
                        }
                    }
                }

                // Any denial turns the per-user push flag off and stops polling, even if some
                // permissions were granted.
                override fun onDenied(permissions: MutableList<String>, all: Boolean) {
                    super.onDenied(permissions, all)
                    SpUtils.encode(
                        "openpush" + SpUtils.decodeString(
                            "user",
                            ""
                        ), false
                    )
                    CountTimePushMsgManager.getInstance().stop()
                }
            })
    }
    /**
     * Posts model=home to the account endpoint. onSuccess does nothing; the red dot is decided in
     * onFailed by parsing the error string e as a MineNewBean.
     */
    fun checkPasswordPrompt() {
        val nameValue = ArrayList<RequestData>()
        nameValue.add(RequestData("model", "home"))
        NetworkManager.getInstance().postDatas("SYSN/json/account/mine.ashx", nameValue, object :
            ResponseCallback {
            override fun onSuccess(info: String?, name: String?, code: String?) {}
            override fun onFailed(name: String?, code: Int, e: String?) {
                if (e != null) {
                    try {
                        // Only a string that starts with "{" and ends with "}" is parsed. If the
                        // data, fields or source level is empty or null, the dot keeps its current
                        // state.
                        if (e.startsWith("{") && e.endsWith("}")) {
                            val bean = JsonMapper().fromJson(e, MineNewBean::class.java)
                            if (bean != null) {
                                val groups = bean.data
                                if (groups.isNotEmpty()) {
                                    val fields = groups[0].fields
                                    if (fields.isNotEmpty()) {
                                        val source = fields[0].source
                                        if (source != null) {
                                            // A non-empty passwordprompt on the first field of the
                                            // first group shows the dot; an empty or null one
                                            // hides it.
                                            if (!TextUtils.isEmpty(source.passwordprompt)) {
                                                setMineRedDot(true)
                                            } else {
                                                setMineRedDot(false)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

            }
        })
    }

    override fun initData() {
        getLayoutId() // holds the isNeedLock check, which BaseActivity skips when getLayoutView gives the view
        checkNotifyPermission()
        TimerLocationManager.getInstance().loadHistory()
        VersionChecker.instance.checkUpdate(this)
    }

    override fun initView() {
        setupViewPager()
        // Must be set before checkNotifyPermission runs, or the notification dialog is never
        // offered.
        pushHelper = AppPermissionHelper.from(this)
        // Passing false only applies tab visibility and skips the page refresh.
        updateTabVisibility(false)
        AppLogger.create().log("设备：" + AppLogger.create().getDeviceInfo() + " app版本：" + packageManager.getPackageInfo(packageName, 0).versionName + ", wgt版本：" + SpUtils.decodeString("versionName", ""))
    }

    override fun listener() {
        binding.homeRadioGroup.setOnCheckedChangeListener{ _,checkedId ->
            when (checkedId) {
                R.id.btnhomework -> {
                    tabIndexes["btnhomework"] = 1
                    selectTab(0)
                }

                R.id.btnhomenav -> {
                    tabIndexes["btnhomenav"] = 2
                    selectTab(1)
                }

                R.id.btnhomenotice -> {
                    tabIndexes["btnhomenotice"] = 3
                    selectTab(2)
                }

                R.id.btnhomeanalysis -> {
                    tabIndexes["btnhomeanalysis"] = 4
                    selectTab(3)
                }

                R.id.btnhomeanalysis2 -> {
                    tabIndexes["btnhomeanalysis2"] = 5
                    selectTab(4)
                }

                R.id.btnhomemine -> {
                    tabIndexes["btnhomemine"] = 6
                    selectTab(5)
                }
            }
            // 控制预加载
            binding.ViewpagerHome.offscreenPageLimit = tabIndexes.size
        }
        // If Home is not already checked, this fires the listener above, so page 0 is shown and
        // the limit becomes 1.
        binding.homeRadioGroup.check(R.id.btnhomework)
        //启动流量悬浮
        val trafficServiceIt = Intent(this, TrafficService::class.java)
        trafficServiceIt.putExtra("type", TrafficService.showType)
        startService(trafficServiceIt)

        // 延迟处理通知点击启动的 Intent
        if (PushUtils.launchIntent != null) {
            try {
                binding.homeRadioGroup.postDelayed({
                    val launchIntent = PushUtils.launchIntent!!
                    PushUtils.handleNotificationIntent(launchIntent, this)
                    PushUtils.launchIntent = null
                }, 1000)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Triggers onPageSelected, which checks the matching button. Checking a button that is already
     * checked does not fire the listener again, so the two callbacks do not loop.
     */
    fun selectTab(index: Int){
        binding.ViewpagerHome.setCurrentItem(index,false)
    }

    override fun onDestroy() {
        try {
            // The overlay is hidden before super.onDestroy, while the context is still usable for
            // startService.
            tabIndexes.clear()
            //清除流量悬浮
            val trafficServiceIt = Intent(this, TrafficService::class.java)
            trafficServiceIt.putExtra("type", TrafficService.hideType)
            startService(trafficServiceIt)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            CommonDialog(
                this,
                "title:" + resources.getString(R.string.str_tip_title),
                "desc:" + resources.getString(R.string.str_is_exit),
                "cancel:" + resources.getString(R.string.str_cancel),
                "confirm:" + resources.getString(R.string.str_confirm)
            ).setConfirmListener {
                CountTimePushMsgManager.getInstance().stop()
                this@HomeActivity.finish()
            }.show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Hides the traffic overlay while the version-update dialog is on screen; it is not shown
        // again here.
        if (VersionChecker.instance.isDialogShowing()) {
            val trafficServiceIt = Intent(this, TrafficService::class.java)
            trafficServiceIt.putExtra("type", TrafficService.hideType)
            startService(trafficServiceIt)
        }
    }

    /**
     * 根据是否为主系统切换底部模块的显示，refresh 为 true 时刷新各模块页面
     */
    fun updateTabVisibility(refresh: Boolean) {
        // In main-OS mode only the second analysis tab shows, together with Home and Mine, and the
        // unread badge is hidden. The pages for the hidden tabs still exist in the pager.
        if (SpUtils.decodeBoolean("isMainOS", false)) {
            binding.tvUnReadNoticeMsg.setVisibility(View.INVISIBLE)
            binding.btnhomenav.setVisibility(View.GONE)
            binding.btnhomenotice.setVisibility(View.GONE)
            binding.btnhomeanalysis.setVisibility(View.GONE)
            binding.btnhomeanalysis2.setVisibility(View.VISIBLE)
        } else {
            binding.btnhomenav.setVisibility(View.VISIBLE)
            binding.btnhomenotice.setVisibility(View.VISIBLE)
            binding.btnhomeanalysis.setVisibility(View.VISIBLE)
            binding.btnhomeanalysis2.setVisibility(View.GONE)
        }
        if (!refresh) {
            return
        }
        // Each page refreshes only for the mode it belongs to: the navigation, remind and analyze
        // pages outside main-OS mode, AnalyzeChildFragment inside it, and MineFragment in both.
        for (fragment in fragments) {
            // A page whose view was never created has nothing to refresh (it loads when first shown).
            if (fragment is BaseFragment && !fragment.isViewCreated) continue
            if (fragment is NavigationFragment && !SpUtils.decodeBoolean("isMainOS", false)) {
                fragment.refreshMenu()
            }
            if (fragment is RemindFragment && !SpUtils.decodeBoolean("isMainOS", false)) {
                fragment.refreshData()
            }
            if (fragment is AnalyzeFragment && !SpUtils.decodeBoolean("isMainOS", false)) {
                fragment.refresh()
            }
            if (fragment is AnalyzeChildFragment) {
                if (SpUtils.decodeBoolean(
                        "isMainOS",
                        false
                    )
                ) {
                    fragment.reloadPage()
                }
            }
            if (fragment is MineFragment) {
                fragment.refreshData()
            }
        }
        // After a refresh the traffic overlay is shown again, even if onResume had hidden it.
        val trafficServiceIt = Intent(this, TrafficService::class.java)
        trafficServiceIt.putExtra("type", TrafficService.showType)
        startService(trafficServiceIt)
    }

    fun setMineRedDot(visibility: Boolean) {
        binding.tvUnReadNoticeMsgPointMine.setVisibility(if (visibility) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * For example, 5 shows "5", 120 shows "99+", and 0 or a negative count hides the badge.
     */
    fun updateUnreadNotice(size: Int) {
        if (size > 0) {
            binding.tvUnReadNoticeMsg.setVisibility(View.VISIBLE)
            binding.tvUnReadNoticeMsg.setText(if (size > 99) "99+" else size.toString())
        } else {
            binding.tvUnReadNoticeMsg.setVisibility(View.INVISIBLE)
        }
    }

    private fun enablePush() {
        CountTimePushMsgManager.getInstance().start()
    }
    /**
     * 设置viewpager
     */
    fun setupViewPager(){
        // The order of adds must match the page indexes used in listener and onPageSelected.
        fragments = ArrayList()
        fragments.add(HomeFragment.newInstance())
        fragments.add(NavigationFragment.create())
        fragments.add(RemindFragment.newInstance())
        fragments.add(AnalyzeFragment.newInstance())
        fragments.add(AnalyzeChildFragment.createInstance())
        fragments.add(MineFragment.newInstance())
        val homeAdapter = HomePagerAdapter(this,fragments)
        binding.ViewpagerHome.adapter = homeAdapter
        // The starting value; listener raises it as more tabs are visited.
        binding.ViewpagerHome.offscreenPageLimit = 1
        // Swiping is off, so pages change only through the radio group or selectTab.
        binding.ViewpagerHome.isUserInputEnabled = false
        binding.ViewpagerHome.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Maps a page back to its button. Page 2 also posts a sticky
                // "freshRemindSettingNotify" event each time it is selected.
                when(position){
                    0->{
                        binding.homeRadioGroup.check(R.id.btnhomework)
                    }
                    1->{
                        binding.homeRadioGroup.check(R.id.btnhomenav)
                    }
                    2->{
                        binding.homeRadioGroup.check(R.id.btnhomenotice)
                        StickyLiveDataBus.getStickyLiveData<String>("freshRemindSettingNotify").post(
                            "freshRemindSettingNotify")
                    }
                    3->{
                        binding.homeRadioGroup.check(R.id.btnhomeanalysis)
                    }
                    4->{
                        binding.homeRadioGroup.check(R.id.btnhomeanalysis2)
                    }
                    5->{
                        binding.homeRadioGroup.check(R.id.btnhomemine)
                    }
                }
            }
        })

    }

    private fun checkCustomerBinding() {
        // Overlay permission is only checked at runtime from API 23, so older versions return
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val hastip = Settings.canDrawOverlays(this)
        if (!hastip) {
            // The asset text is split on "~#@", and segment 11 (the twelfth) is parsed as JSON.
            // Fewer than twelve segments throws IndexOutOfBoundsException, and a missing asset
            // throws through the !!; neither is caught here.
            val str = FileAssetReader.readAsset(this, "ServiceMangeParam.txt")!!
            val staList = str.split("~#@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val str_header4_customeinid = staList[11]
            val header4_json_customeinid = JSONObject(str_header4_customeinid)
            val ecustomerID = header4_json_customeinid.optString("erp_customerID")
            val ecompanyID = header4_json_customeinid.optString("erp_companyID")
            // The dialog is skipped only when both IDs are "-1". For example, "-1" and "-1" shows
            // nothing, while "-1" and "8" shows the dialog. A missing key gives an empty string
            // from optString, which also shows it.
            if (ecustomerID != "-1" || ecompanyID != "-1") {
                CommonDialog(
                    this,
                    "title:" + resources.getString(R.string.str_open_customer),
                    "desc:" + resources.getString(R.string.str_curtomer_describe),
                    "confirm:" + resources.getString(R.string.str_confirm),
                    "cancel:" + resources.getString(R.string.str_cancel)
                )
                    .setConfirmListener {
                        // Cancel and touching outside do nothing, so declining just leaves the
                        // overlay permission as it is.
                        requestOverlayPermission()
                    }.setCancelListener {
                    }
                    .setTouchListener {
                    }.show()
            }
        }
    }


}
