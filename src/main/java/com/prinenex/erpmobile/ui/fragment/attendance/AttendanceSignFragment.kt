/*
 * Drives an attendance clock-in screen: it loads the user's attendance settings from the URL
 * passed to newInstance, shows the staff card in a bottom sheet and follows the device on an AMap
 * view. Network replies arrive through onFailed and onSuccess and are routed by request name; the
 * settings reply fills attendanceInfo, which then gates most UI and the clock-in rules. Location
 * permission leads to setupMapListeners, whose location listener keeps currentLatLng and address
 * current, and those two values feed region checks, clock-in parameters and the upload dialog. A
 * track switch turns server-side GPS tracking on or off; after the server accepts, track files are
 * cleared or the end point is marked, and the route is redrawn from a cached file. Location
 * reports fetched from the server are drawn as a separate set of markers that is rebuilt after
 * every track redraw.
 */
package com.prinenex.erpmobile.ui.fragment.attendance

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.GnssStatus
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.ax.common.bean.RequestData
import com.ax.common.util.MimeTypeEnum
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.databinding.FragmentAttendanceSignBinding
import com.prinenex.erpmobile.entity.GPS
import com.prinenex.erpmobile.entity.attendance.ApplyAndAppealBean
import com.prinenex.erpmobile.entity.attendance.AttendanceInfoBean
import com.prinenex.erpmobile.entity.attendance.AttendanceInfoBean.AddressInfosBean
import com.prinenex.erpmobile.entity.attendance.AttendanceInfoBean.WifiInfosBean
import com.prinenex.erpmobile.entity.attendance.AttendanceReportBean
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.erpmobile.ui.activity.attendance.AttendanceActivity
import com.prinenex.erpmobile.ui.dialog.AttendanceUploadBottomSheetDialog
import com.prinenex.widget.util.StatusBarUtils
import com.prinenex.work.base.BaseFragment
import app.api.ApiUrls
import app.api.NetworkManager
import callback.ResponseCallback
import compress.CompressListener
import compress.ImageCompressor
import app.agreement.AgreementState
import picture.PictureSelectHelper
import app.jsbridge.ServiceManager
import app.location.LocationManager2
import app.location.TimerLocationManager
import app.map.PreviewInfoWindowAdapter
import permission.PermissionCallback
import permission.PermissionRequest
import permission.PermissionRationale
import v4.SpUtils
import app.support.AttendanceReportParser
import app.util.BitmapUtils
import app.util.DensityUtils
import app.util.Logger
import app.util.ScreenUtil
import app.util.StickyLiveDataBus
import app.util2.FileUtils
import app.util2.VersionChecker
import app.util2.WifiUtil as WifiMacUtil
import web.bridge.AppConfig
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * The lifecycle order matters: onCreate stores savedState, initView builds the map and assigns the
 * lateinit views, and only then may initViews bind clicks to them.
 */
class AttendanceSignFragment : BaseFragment() {
    private lateinit var binding: FragmentAttendanceSignBinding
    /**
     * Stays false until tracking is first switched on; each later switch-on clears every overlay
     * on the map before the cache files are deleted.
     */
    private var routeDrawn = false
    /**
     * Last address from reverse geocoding or from a one-off fix. It is sent with clock-in data,
     * and when it is empty a GPS-mode clock-in is refused if clockStyle is not 0.
     */
    private var address: String = ""
    /**
     * Set from today's applications when a field-service entry exists and clockStyle is not 1.
     * While true, each geocoded address replaces the position text.
     */
    private var fieldServiceApply = false
    private var overtimeApply = false

    private lateinit var cardClickSign: LinearLayout
    private lateinit var tvSignResult: TextView
    private lateinit var tvCurrentTime: TextView
    private lateinit var ivCurrentPos: ImageView
    private lateinit var tvCurrentPosition: TextView

    /**
     * Stays null until the location-report reply is parsed; while null, refreshReportMarkers does
     * nothing.
     */
    private var reportList: ArrayList<AttendanceReportBean.DataBean>? = null
    /**
     * Markers drawn for location reports, kept so they can be removed before the next redraw.
     */
    private var markers = ArrayList<Marker>()
    private var reportsWithCoords = ArrayList<AttendanceReportBean.DataBean>()

    private var locationManager: LocationManager? = null
    private var gnssCallback: GnssStatus.Callback? = null
    private lateinit var aMap: AMap
    private lateinit var myLocationStyle: MyLocationStyle
    /**
     * Makes sure only the first location fix moves the camera and triggers the initial track draw.
     */
    private var locationCentered = false
    /**
     * Route points in AMap coordinates, rebuilt from the cache file on each drawTrackRoute call;
     * onTrackToggled reads its first and last entries for the start and end markers.
     */
    private var trackPoints = ArrayList<LatLng>()

    /**
     * Position in AMap coordinates; clock-in code converts it back with toGps before sending.
     * Stays null until the first fix.
     */
    private var currentLatLng: LatLng? = null
    private var startLatLng: LatLng? = null
    /**
     * Mirrors the server-confirmed tracking state: set from TimerLocationManager in initView and
     * updated only after gps/add succeeds, never directly by the switch.
     */
    private var trackEnabled = false
    /**
     * Captured in onCreate so initView can pass it to the map view's onCreate.
     */
    private var savedState: Bundle? = null
    /**
     * Holds only the most recently drawn region circle; each address marker replaces the
     * reference.
     */
    private var regionCircle: Circle? = null
    private var attendanceInfo: AttendanceInfoBean? = null

    /**
     * Starts at 16, then follows the user's zoom after every camera move so re-centering keeps
     * that zoom.
     */
    var zoomLevel = 16F

    /**
     * Endpoint for the attendance settings request; replies are matched against it by request
     * name.
     */
    private var requestUrl: String = ""

    /**
     * Kept in a field so the gps/add failure handler can detach and reattach the same listener.
     */
    private var trackSwitchListener: CompoundButton.OnCheckedChangeListener? = null

    companion object {
        /**
         * Shared across instances; holds the latest non-empty travel list from the settings reply.
         */
        var travelList = ""

        /**
         * The URL becomes the settings endpoint that initView reads into requestUrl.
         */
        fun newInstance(url: String): AttendanceSignFragment {
            val fragment = AttendanceSignFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_attendance_sign
    }

    /**
     * Runs after initView, because cardClickSign and tvSignResult are lateinit values assigned
     * there.
     */
    override fun initViews() {
        bindClick(binding.ivSwitchIndicator2)
        bindClick(binding.tvLocation)
        bindClick(binding.tvUploadPosition)
        bindClick(cardClickSign)
        bindClick(tvSignResult)
        bindClick(binding.tvAttendanceTeam)
        bindClick(binding.tvApply)

        // Consuming every touch keeps taps on the staff card from reaching the map underneath.
        binding.clStaffInfo.setOnTouchListener { _, _ -> true }
        // A hidden state is turned straight back into collapsed, so the sheet can be shrunk but
        // never dismissed.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, bsOffset: Float) {}
        })

        // With GPS off the toggle is undone and nothing is sent. Otherwise the request goes out at
        // once, and trackEnabled changes only when the server replies.
        trackSwitchListener = CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (!ServiceManager.isGpsEnabled(
                    context
                )
            ) {
                showToast(getString(R.string.str_please_open_gps))
                binding.swTrack.setChecked(!isChecked)
            } else {
                // Background location is asked for only when switching on; switching off needs no
                // extra permission.
                if (isChecked) TimerLocationManager.getInstance()
                    .requestBackgroundPermission(mActivity)
                sendTrackToggle()
            }
        }
        binding.swTrack.setOnCheckedChangeListener(trackSwitchListener)

        // The sticky update is ignored while tracking is off, so no route is drawn from a stale
        // file.
        val liveData = StickyLiveDataBus.instance.getStickyLiveData<String>("trackOverlayRefresh")
        liveData.observeSticky(this, false) { _: String? ->
            if (!trackEnabled) {
                return@observeSticky
            }
            //轨迹开启时重新读取文件数据绘制轨迹
            drawTrackRoute()
        }
    }

    override fun loadData() {
        requestAttendanceInfo()
    }

    /**
     * The settings request and the location-report request are sent one after the other without
     * waiting; their replies can arrive in any order.
     */
    private fun requestAttendanceInfo() {
        showRequestLoading()
        val param = HashMap<String, Any>()
        param["model"] = "home"
        NetworkManager.getInstance().postDatasWithMap(requestUrl, null, param, this)
        requestLocationReport()
    }

    /**
     * Every reply routed here is matched by request name. The settings, clock-in and report
     * endpoints deliver their JSON bodies through errorMsg, which is why parsing happens in this
     * method.
     */
    override fun onFailed(requestName: String?, code: Int, errorMsg: String?) {
        super.onFailed(requestName, code, errorMsg)
        appendLog(requestName, errorMsg)
        if (requestUrl == requestName) {
            // Only a body that starts with "{" and ends with "}" is parsed. Other text skips
            // binding but still leads to the permission request below.
            if (errorMsg != null && errorMsg.startsWith("{") && errorMsg.endsWith("}")) {
                bindAttendanceInfo(errorMsg)
                //查询当天的外勤、加班申请
                val sysnUrl = "SYSN/view/attendance/attendancemanage/ApplyManagement.ashx"
                // Gives today's date as, for example, 2024-05-03, used as the ByDate filter for
                // the user's own applications.
                val currentDate = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
                val apiUrl = "$sysnUrl?IsSelf=1&ByDate=$currentDate"
                AttendanceReportParser().fetchReport(apiUrl, object : AttendanceReportParser.ParseResultListener {
                    override fun onResult(applyList: ArrayList<ApplyAndAppealBean>?) {
                        if (applyList == null || applyList.isEmpty()) return
                        for (bean in applyList) {
                            if (bean.applyType == getString(R.string.str_field_service)) {
                                // attendanceInfo was set by bindAttendanceInfo just above, before
                                // the fetch started, so it is not null here.
                                if (attendanceInfo!!.clockStyle != 1) fieldServiceApply = true
                            } else if (bean.applyType == getString(R.string.str_work_overtime)) {
                                overtimeApply = true
                            }
                        }
                    }
                })
            }
            // Asked whenever the settings reply arrives, JSON or not; once granted, map listeners
            // and location tracking start.
            requestLocationPermission()
        }
        if ("sysa/mobilephone/salesmanage/gps/add.asp" == requestName) {
            showToast(errorMsg)
            // The server refused the track change, so the switch is flipped back to its previous
            // state, with its listener detached so the flip sends no request of its own.
            binding.swTrack.setOnCheckedChangeListener(null)
            binding.swTrack.setChecked(!binding.swTrack.isChecked())
            binding.swTrack.setOnCheckedChangeListener(trackSwitchListener)
        }

        // A JSON reply carries Status and Message; the message is always toasted, and plain text
        // is toasted as it stands.
        if ("SYSN/json/attendance/AttendanceClockTime.ashx" == requestName) {
            if (errorMsg.toString().startsWith("{") && errorMsg.toString().endsWith("}")) {
                try {
                    val o = JSONObject(errorMsg)
                    val status = o.getBoolean("Status")
                    showToast(o.getString("Message"))
                    // On a successful clock-in, the sticky key lets the records page reload, even
                    // if that page subscribes later.
                    if (status) {
                        StickyLiveDataBus.instance.getStickyLiveData<Any>("attendanceRecodeRefresh")
                            .postStickyValue("attendanceSign")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                showToast(errorMsg)
            }
        }

        // The report list replaces the previous one completely, and the markers are rebuilt from
        // it.
        if ("SYSN/view/attendance/myattendance/ReportLocation.ashx" == requestName && errorMsg != null && errorMsg.startsWith(
                "{"
            ) && errorMsg.endsWith("}")
        ) {
            val bean = Gson().fromJson(
                errorMsg,
                AttendanceReportBean::class.java
            )
            // The cast needs the parsed list to be an ArrayList; any other list type throws here.
            reportList = bean.data as ArrayList<AttendanceReportBean.DataBean>
            refreshReportMarkers()
        }
    }

    /**
     * Only gps/add is handled here. Its success commits the switch position as the new tracking
     * state.
     */
    override fun onSuccess(requestName: String?, action: String?, result: String?) {
        super.onSuccess(requestName, action, result)
        appendLog(requestName, action)
        if ("sysa/mobilephone/salesmanage/gps/add.asp" == requestName) {
            SpUtils.putBoolean(
                TimerLocationManager.getTrackStateKey(),
                binding.swTrack.isChecked()
            )
            Logger.debug(
                tag,
                SpUtils.getBoolean(TimerLocationManager.getTrackStateKey(), false).toString()
            )
            // After this line trackEnabled matches the switch, and sticky track refreshes follow
            // it.
            trackEnabled = binding.swTrack.isChecked()
            if (!binding.swTrack.isChecked()) {
                // Switching tracking off opens the camera and image picker, so a map picture can
                // be taken and sent.
                requestCameraPermission()
                TimerLocationManager.getInstance().clearSendData()
            }
            onTrackToggled(binding.swTrack.isChecked())
        }
    }

    override fun onLeftClick() {
        super.onLeftClick()
        mActivity?.finish()
    }

    override fun createCustomView(): View {
        binding = FragmentAttendanceSignBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(view: View?) {
        binding.mMapView.onCreate(savedState)
        aMap = binding.mMapView.getMap()
        setWorldMapStyle()
        // A missing url argument gives the literal string "null", because toString is applied to
        // the nullable result.
        requestUrl = arguments?.getString("url").toString()

        binding.attendanceStatusLayout.setContentView(R.layout.layout_attendance_sign)
        cardClickSign = findView(R.id.cardClickSign)
        tvSignResult = findView(R.id.tvSignResult)
        tvCurrentTime = findView(R.id.tvCurrentTime)
        ivCurrentPos = findView(R.id.ivCurrentPos)
        tvCurrentPosition = findView(R.id.tvCurrentPosition)

        // The no-permission empty view is registered first; the not-open layout then replaces it
        // until bindAttendanceInfo chooses the real state.
        binding.attendanceStatusLayout.showEmptyView(
            getViewNotData(
                0,
                false,
                resources.getString(R.string.str_attendance_not_permission),
                R.mipmap.icon_attendance_not_permission
            )
        )
        binding.attendanceStatusLayout.showCustomLayout(R.layout.layout_not_open_attendance)
        // The sheet starts expanded, showing the staff card and clock-in area.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Restores the last saved tracking state, so the switch opens in the position the server
        // last confirmed.
        trackEnabled = TimerLocationManager.getTrackState()
        binding.swTrack.setChecked(trackEnabled)
    }

    override fun onPause() {
        super.onPause()
        binding.mMapView.onPause()
        // When AppConfig.activeCount is 0, the collected log text is copied into
        // AppConfig.debugData.
        if (AppConfig.activeCount == 0) {
            AppConfig.debugData = logContent
        }
    }

    override fun onResume() {
        super.onResume()
        binding.mMapView.onResume()
    }

    /**
     * savedState must be set here, before initView passes it to the map view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the timer stops the per-second clock task; otherwise it would keep writing to
        // a view that no longer exists.
        binding.mMapView.onDestroy()
        if (timer != null) {
            timer!!.cancel()
        }
        timer = null
    }

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    private var compressQuality = 100

    /**
     * Reuses an existing Timer, but each call schedules a new task that fires every 1000 ms with
     * no delay. The background thread posts the formatted time, for example 09:05:33, to the UI
     * thread.
     */
    private fun startClockTimer() {
        if (timer == null) timer = Timer()
        timerTask = object : TimerTask() {
            //Timer()执行定时器的当前线程是子线程（非主线程），不能通过Timer()新建的线程去修改UI
            //Timer()和TimerTask()  在每个固定时间  修改ui   可以用  runOnUiThread(() -> {})
            @SuppressLint("SimpleDateFormat")
            override fun run() {
                try {
                    val date = System.currentTimeMillis()
                    val currentTime = SimpleDateFormat("HH:mm:ss").format(date).toString()
                    mActivity.runOnUiThread { tvCurrentTime.setText(currentTime) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The first tick runs at once, so the clock shows the time before a full second has
        // passed.
        if (timer != null) timer!!.schedule(timerTask, 0, 1000)
    }

    /**
     * Requests today's reported locations when the version check passes. The reply, parsed in
     * onFailed, feeds refreshReportMarkers.
     */
    private fun requestLocationReport() {
        //版本不支持时不请求位置上报数据
        if (!VersionChecker.isVersion3213OrLater()) {
            return
        }
        val params = ArrayList<RequestData>()
        val param = HashMap<String, Any>()
        param["action"] = "init"
        param["model"] = "report"
        NetworkManager.getInstance().postDatasWithMap("SYSN/view/attendance/myattendance/ReportLocation.ashx",
            params, param, this)
    }

    private fun setWorldMapStyle() {
        aMap.setWorldVectorMapStyle("style_en")
    }

    /**
     * Sets up the built-in my-location layer with a transparent accuracy circle, a custom icon and
     * a 2000 ms update interval; that interval controls how often the change listener in
     * setupMapListeners runs.
     */
    private fun configureMyLocation() {
        myLocationStyle = MyLocationStyle()
        myLocationStyle.interval(2000)
        // 设置我的位置的精准圆区的圆圈的颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT)
        // 设置我的位置的精准圆区的填充区域的颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)
        myLocationStyle.myLocationType(6)
        // 显示我的位置图标
        myLocationStyle.showMyLocation(true)

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(getScaledBitmap(R.mipmap.icon_map_curr, 1.0f)))
        // 设置我的位置的样式
        aMap.setMyLocationStyle(myLocationStyle)
        // 设置我的位置可触发
        aMap.setMyLocationEnabled(true)
        //实例化UiSettings类对象
        val uiSettings = aMap.uiSettings
        //隐藏缩放按钮
        uiSettings.isZoomControlsEnabled = false
    }

    /**
     * Called only after location permission is granted. From then on each fix updates
     * currentLatLng, refreshes the status line and reverse-geocodes the address.
     */
    private fun setupMapListeners() {
        configureMyLocation()
        aMap.addOnMyLocationChangeListener { location ->
            val newLatLng = LatLng(location.latitude, location.longitude)
            Log.i(tag, "【latitude】" + newLatLng.latitude + ",【longitude】" + newLatLng.longitude)
            currentLatLng = newLatLng
            // Only the first fix centers the camera and draws the cached route; later fixes leave
            // the camera where the user put it.
            if (!locationCentered) {
                locationCentered = true
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, zoomLevel))
                //首次定位后绘制轨迹
                drawTrackRoute()
            }
            updateLocationStatus()
            updateCurrentAddress(null)
        }

        // 设置监听器
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {
            }

            // Keeping the final zoom lets later camera moves, such as jumping to the last track
            // point, reuse the user's zoom.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                if (cameraPosition != null) {
                    zoomLevel = cameraPosition.zoom
                    Logger.debug(tag, "【缩放级别】  $zoomLevel")
                }
            }
        })
    }

    /**
     * Picks the status icon and text. With address and WiFi both on, being inside any address
     * circle wins, then a WiFi match, else "not in range" plus the current BSSID. With one rule
     * only, that rule decides alone. Otherwise the geocoded address is shown. Nothing happens
     * until settings have loaded.
     */
    private fun updateLocationStatus() {
        // 如果是地址打卡+其他
        if (attendanceInfo == null) return
        // In the combined mode, the address check comes first, so inside a circle the WiFi state
        // is never looked at.
        if (attendanceInfo!!.isAddress && attendanceInfo!!.isWifi) {
            ivCurrentPos!!.visibility = View.VISIBLE
            var locationMatch = false
            val addressInfos: List<AddressInfosBean> = attendanceInfo!!.addressInfos
            //先判断位置范围内
            locationMatch = isInAddressRegion(addressInfos)
            if (locationMatch) {
                ivCurrentPos!!.setImageResource(R.mipmap.icon_attendance_region)
                tvCurrentPosition!!.text =
                    resources.getString(R.string.str_attendance_enter_region)
                return
            }

            //位置不匹配，判断wifi范围内
            val wifiInfos: List<WifiInfosBean> = attendanceInfo!!.wifiInfos
            locationMatch = isInWifiRegion(wifiInfos)
            if (locationMatch) {
                ivCurrentPos!!.setImageResource(R.mipmap.icon_wifi_blue)
                tvCurrentPosition!!.text =
                    resources.getString(R.string.str_attendance_enter_region)
                return
            }

            //位置与wifi都不匹配
            ivCurrentPos!!.setImageResource(R.mipmap.icon_not_attendance_region)
            tvCurrentPosition!!.text =
                resources.getString(R.string.str_attendance_not_enter_wifi_region) +
                        "：" + WifiMacUtil.getBssid(PrineNexApp.get())
            return
        }
        // Address-only mode has no WiFi fallback: outside every circle the plain location icon is
        // shown.
        if (attendanceInfo!!.isAddress) {
            ivCurrentPos!!.visibility = View.VISIBLE
            val addressInfos: List<AddressInfosBean> = attendanceInfo!!.addressInfos
            //先判断位置范围内
            if (isInAddressRegion(addressInfos)) {
                ivCurrentPos!!.setImageResource(R.mipmap.icon_attendance_region)
                tvCurrentPosition!!.text =
                    resources.getString(R.string.str_attendance_enter_region)
            } else {
                ivCurrentPos!!.setImageResource(R.mipmap.icon_map_location)
                tvCurrentPosition!!.text = getString(R.string.str_attendance_not_enter_region)
            }
            return
        }

        // In WiFi-only mode the gray icon and the current BSSID show that the connected network is
        // not in the allowed list.
        if (attendanceInfo!!.isWifi) {
            ivCurrentPos!!.visibility = View.VISIBLE
            val wifiInfos: List<WifiInfosBean> = attendanceInfo!!.wifiInfos
            if (isInWifiRegion(wifiInfos)) {
                ivCurrentPos!!.setImageResource(R.mipmap.icon_wifi_blue)
                tvCurrentPosition!!.text =
                    resources.getString(R.string.str_attendance_enter_region)
            } else {
                ivCurrentPos!!.setImageResource(R.mipmap.icon_wifi_gray)
                tvCurrentPosition!!.text =
                    getString(R.string.str_attendance_not_link_wifi) + "：" +
                            WifiMacUtil.getBssid(PrineNexApp.get())
            }
            return
        }

        // With neither rule set, a known position is turned into an address written straight into
        // the status line.
        if (currentLatLng == null) return
        updateCurrentAddress(tvCurrentPosition)
    }

    /**
     * Needs currentLatLng to be set. The geocode result arrives in a callback; with a null view
     * only the address field is updated, and the field-service text is still applied when that
     * flag is set.
     */
    private fun updateCurrentAddress(addressView: TextView?) {
        val point = LatLonPoint(currentLatLng!!.latitude, currentLatLng!!.longitude)
        LocationManager2.getInstance().reverseGeocode(
            mActivity, point, object : LocationManager2.AddressCallback {
                override fun onAddress(result: String?) {
                    address = "$result"
                    Logger.debug("TAG-CurrentPosition", address)
                    // post keeps the text change on the view's UI thread, whichever thread
                    // delivers the callback.
                    addressView?.post { addressView.text = address }
                    // A field-service application makes the position line show the raw address,
                    // overriding the range status.
                    if (fieldServiceApply) {
                        ivCurrentPos!!.visibility = View.VISIBLE
                        ivCurrentPos!!.setImageResource(R.mipmap.icon_map_location)
                        tvCurrentPosition!!.text = address
                    }
                }
            })
    }

    /**
     * Converts each configured point to AMap coordinates and compares the straight-line distance
     * in meters with attendanceInfo.radius; one match is enough. Example: 120 m away with a radius
     * of 200 gives true. It returns false for an empty list or when no position is known yet.
     */
    private fun isInAddressRegion(list: List<AddressInfosBean>): Boolean {
        var isInRegion = false
        if (currentLatLng != null) {
            for (bean in list) {
                val aMapLatLng = LocationManager2.getInstance().convertToGaode2(
                    mActivity,
                    LatLng(bean.latitude.toDouble(), bean.longitude.toDouble())
                )
                val distance = AMapUtils.calculateLineDistance(currentLatLng, aMapLatLng)
                // The same radius applies to every address, and a distance exactly equal to the
                // radius counts as inside.
                if (distance <= attendanceInfo!!.radius) {
                    isInRegion = true
                }
            }
        }
        return isInRegion
    }

    /**
     * Joins all allowed MACs into one lowercase string, such as
     * "aa:bb:cc:dd:ee:01,aa:bb:cc:dd:ee:02,", and checks that the current BSSID appears in it.
     * Because this is a substring test, a BSSID that appears inside any listed entry counts as a
     * match.
     */
    private fun isInWifiRegion(list: List<WifiInfosBean>): Boolean {
        var macmsg = ""
        for (wifiInfosBean in list) {
            macmsg = macmsg + wifiInfosBean.macmsg + ","
        }
        //将两个字符串都转为小写
        macmsg = macmsg.lowercase(Locale.ROOT)
        var wifiMac = WifiMacUtil.getBssid(PrineNexApp.get())
        wifiMac = wifiMac.lowercase(Locale.ROOT)
        // An empty BSSID, for example with no WiFi connection, always gives false even though an
        // empty string is contained in any text.
        return macmsg.contains(wifiMac) && !TextUtils.isEmpty(wifiMac)
    }

    ///图标大小
    private fun getScaledBitmap(intIcon: Int, size: Float): Bitmap {
        return BitmapUtils.drawableToBitmap(resources.getDrawable(intIcon), size)
    }

    /**
     * Rebuilds trackPoints from the cache file each time, so repeated refreshes never pile up
     * points. With tracking off, only the company address markers are drawn.
     */
    private fun drawTrackRoute() {
        if (trackEnabled) {
            if (!trackPoints.isEmpty()) {
                trackPoints.clear()
            }
            val trackContent = readTrackCache()
            if (TextUtils.isEmpty(trackContent)) {
                return
            }
            // Each non-empty line holds "lat,lon", for example "30.5,114.3", which is converted to
            // AMap coordinates before it is stored.
            val eachLines = trackContent.split("\n").toTypedArray()
            for (lastLine in eachLines) {
                if (TextUtils.isEmpty(lastLine)) continue
                val latLong = lastLine.split(",").toTypedArray()
                val aMapLatLng =
                    LocationManager2.getInstance().convertToGaode2(
                        mActivity,
                        LatLng(latLong[0].toDouble(), latLong[1].toDouble())
                    )
                trackPoints.add(LatLng(aMapLatLng.latitude, aMapLatLng.longitude))
            }
            drawTrack()
        } else {
            showAddressMarkers()
            return
        }
    }

    /**
     * With one point, only the start marker is added and the map is not cleared. With two or more,
     * it clears every overlay, draws the blue line, start marker and company markers, moves to the
     * last point and redraws report markers, because the clear also removed them.
     */
    private fun drawTrack() {
        if (trackPoints.size == 0) return
        //只有一个点时只绘制起点
        if (trackPoints.size < 2) {
            // Start markers drawn here are never cleared; with a growing single-point track, each
            // refresh adds another one.
            setStartMarker(trackPoints[0], R.mipmap.icon_map_start, 1.6f)
            return
        }
        //清除地图上已经绘制的
        clearMap()
        //绘制轨迹线路图
        drawPolyline()
        //设置起点图标
        setStartMarker(trackPoints[0], R.mipmap.icon_map_start, 1.6f)
        //绘制企业地址标记
        showAddressMarkers()
        //地图定位到最后的点位
        if (!trackPoints.isEmpty()) aMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                trackPoints[trackPoints.size - 1],
                zoomLevel
            )
        )
        //更新下报告位置标点
        refreshReportMarkers()
    }

    //自定义覆盖物放定在mapView上
    private fun addIconMarker(location: LatLng, iconRes: Int, size: Float): Marker {
        // Returns the added marker, but current callers ignore it, so these markers are removed
        // only by clearMap.
        return aMap.addMarker(
            MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromBitmap(getScaledBitmap(iconRes, size)))
        )
    }

    /**
     * Moves the map's center point to half the screen width and a third of the height, minus 50 dp
     * and the status bar, so targets sit above the sheet. Example: 2400 px tall, 150 px for 50 dp
     * and a 72 px bar give a y of 800 - 150 - 72 = 578. Markers are drawn only for address-based
     * attendance.
     */
    private fun showAddressMarkers() {
        //地图中心点设在屏幕宽度一半、高度三分之一处
        aMap.setPointToCenter(
            ScreenUtil.getScreenWidth(
                mActivity
            ) / 2, ScreenUtil.getScreenHeight(mActivity) / 3
                    - DensityUtils.dp2px(mActivity, 50f)
                    - StatusBarUtils.getStatusBarHeight(
                mActivity
            )
        )
        if (attendanceInfo == null) return
        if (!attendanceInfo!!.isAddress) return
        // Each configured address gets a company marker and its own region circle, all with the
        // same radius.
        for (bean in attendanceInfo!!.addressInfos) {
            val location = LatLng(bean.latitude.toDouble(), bean.longitude.toDouble())
            // Adapter and click listener are set again on every loop pass; the map keeps only the
            // last one set.
            aMap.setInfoWindowAdapter(PreviewInfoWindowAdapter(mActivity))
            aMap.setOnInfoWindowClickListener(PreviewInfoWindowAdapter(mActivity))
            val marker = aMap.addMarker(
                buildCompanyMarkerOptions(
                    location,
                    attendanceInfo!!.radius.toDouble()
                ).title(bean.addressmsg).snippet("")
            )
            // Opening each info window right away shows the address name. The map shows one info
            // window at a time, so the last one drawn is usually the one left open.
            marker.showInfoWindow()
        }
    }

    /**
     * Converts the stored point to AMap coordinates, draws its region circle as a side effect, and
     * returns a flat marker anchored at its bottom center, so the pin's tip sits on the spot.
     */
    private fun buildCompanyMarkerOptions(location: LatLng, regionRadius: Double): MarkerOptions {
        val aMapLatLng =
            LocationManager2.getInstance().convertToGaode2(mActivity, location)

        //绘制生效范围
        drawRegionCircle(aMapLatLng, regionRadius)

        val markerOptions = MarkerOptions()
        markerOptions.position(aMapLatLng)
        markerOptions.icon(BitmapDescriptorFactory
            .fromBitmap(getScaledBitmap(R.mipmap.icon_map_company, 1.4f)))
        // 将Marker设置为贴地显示，可以双指下拉地图查看效果
        markerOptions.anchor(0.5f, 1.0f).setFlat(true)
        markerOptions.period(60)
        return markerOptions
    }

    /**
     * Joins the points in their stored order, so the line follows the order of the cache file.
     */
    private fun drawPolyline() {
        val polylineOptions = PolylineOptions()
        polylineOptions.addAll(trackPoints)
        polylineOptions.width(24f)
        polylineOptions.color(Color.BLUE)
        polylineOptions.useGradient(false)
        aMap.addPolyline(polylineOptions)
    }

    //设置起点标志
    private fun setStartMarker(location: LatLng, iconRes: Int, size: Float) {
        // Records the exact first point, while the icon is drawn slightly north-west so it does
        // not cover the line's end.
        startLatLng = location
        // 0.000004 degrees of latitude is about 0.44 m.
        val startLatLng = LatLng(location.latitude + 0.000004, location.longitude - 0.000004)
        addIconMarker(startLatLng, iconRes, size)
    }

    //设置终点标志
    private fun setEndMarker(location: LatLng, iconRes: Int, size: Float) {
        // Shifted south-west, so start and end icons for the same point do not fully overlap.
        val endLatLng = LatLng(location.latitude - 0.000004, location.longitude - 0.000004)
        addIconMarker(endLatLng, iconRes, size)
    }

    /**
     * Removes the named file from the app's internal storage.
     */
    private fun deleteTrackCache(fileName: String) {
        val context = PrineNexApp.get()
        FileUtils.deleteInternalFile(context, fileName)
    }

    /**
     * Reads the route file that TimerLocationManager keeps; drawTrackRoute treats empty content as
     * no track.
     */
    private fun readTrackCache(): String {
        val context = PrineNexApp.get()
        val content: String =
            FileUtils.readInternalFileIfExists(context, TimerLocationManager.currGpsLinePath)
        return content
    }

    /**
     * Removes every overlay: route, markers and circles, including report markers still held in
     * markers.
     */
    private fun clearMap() {
        aMap.clear()
    }

    /**
     * Only the reference is replaced; a circle already drawn stays on the map until clearMap.
     */
    private fun drawRegionCircle(location: LatLng, regionRadius: Double) {
        if (regionCircle != null) {
            regionCircle = null
        }
        // Radius is in meters, matching the distance check in isInAddressRegion, so the circle
        // shows the real range.
        regionCircle = aMap.addCircle(
            CircleOptions()
                .center(location)
                .radius(regionRadius)
                .fillColor(
                    resources.getColor(
                        com.prinenex.widget.R.color.background_attendance_region
                    )
                )
                .strokeColor(
                    resources.getColor(
                        com.elvirex.erpmobile.R.color.color_main_blue
                    )
                )
                .setStrokeDottedLineType(1)
                .strokeWidth(6f)
        )
    }

    /**
     * Routes all bound views. Actions that contact the server or start clock-in are blocked while
     * AgreementState.isBlocked() is true.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        // Toggles the sheet between collapsed and expanded; any other state, such as dragging, is
        // treated as expanded and collapses it.
        if (v == binding.ivSwitchIndicator2) {
            if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        } else if (v == binding.tvLocation) {
            // Recenters on a one-off fix; the address from that fix is used only when no geocoded
            // address exists yet.
            if (AgreementState.isBlocked()) return
            if (!ServiceManager.isGpsEnabled(context)) {
                showToast(getString(R.string.str_please_open_gps))
                return
            }
            LocationManager2.getInstance()
                .startLocating(object : LocationManager2.LocationCallback {
                    override fun onLocation(location: AMapLocation) {
                        // A fix counts only with error code 0 and both coordinates above zero; any
                        // other result is ignored without a message.
                        if (location.errorCode == 0 && location.latitude > 0 && location.longitude > 0) {
                            currentLatLng = LatLng(location.latitude, location.longitude)
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng))
                            if (TextUtils.isEmpty(address)) {
                                address = location.address
                            }
                        }
                    }
                })
        } else if (v == binding.tvUploadPosition) {
            if (AgreementState.isBlocked()) return
            showUploadDialog()
        } else if (v == cardClickSign) {
            if (AgreementState.isBlocked()) return
            onClockInClick()
        }else if (v == tvSignResult) {
            (mActivity as AttendanceActivity).checkTabForPage(1, true)
        } else if (v == binding.tvAttendanceTeam) {
            showSchedulePopup(binding.tvAttendanceTeam)
        } else if (v == binding.tvApply) {
            // Opens the application form in a generic page, passing the endpoint and its
            // model/action body.
            if (AgreementState.isBlocked()) return
            val context: Context = requireActivity()
            val intent = Intent(context, BlankActivity::class.java)
            intent.putExtra("url", "SYSN/view/attendance/attendancemanage/AddApply.ashx")
            val params = ArrayList<RequestData>()
            params.add(RequestData("model", "report"))
            params.add(RequestData("action", "init"))
            // The list is passed as a Serializable extra, so RequestData has to be serializable
            // for this to work.
            intent.putExtra("bodyArray", params)
            context.startActivity(intent)
        }
    }



    //提交打卡数据
    private fun postClockTime(params: ArrayList<RequestData>) {
        // The reply comes back through onFailed under this endpoint name, where its Status and
        // Message are handled.
        showRequestLoading()
        NetworkManager.getInstance().postDatasWithMap(
            "SYSN/json/attendance/AttendanceClockTime.ashx", params, null, this)
    }

    /**
     * Shows today's date, weekday and shift times in a drop-down under the team label. It appears
     * only when the user is in a team, may clock in through the app and has shifts set. A
     * scheduled day with empty times is shown as a rest day.
     */
    @SuppressLint("SetTextI18n")
    private fun showSchedulePopup(view: View) {
        // Each missing setting stops the method silently, so tapping the label then does nothing.
        if (attendanceInfo == null) return
        if (!attendanceInfo!!.isAttendanceTeam) return
        if (!attendanceInfo!!.isAppClock) return
        if (!attendanceInfo!!.isSetClasses) return
        val popupWindow = PopupWindow(mActivity)
        popupWindow.setBackgroundDrawable(BitmapDrawable(resources))
        val contentView = View.inflate(mActivity, R.layout.pop_scheduling_info, null)
        val tvTodayDate = contentView.findViewById<TextView>(R.id.tvTodayDate)
        val tvSchedulingTime = contentView.findViewById<TextView>(R.id.tvSchedulingTime)

        popupWindow.contentView = contentView
        tvTodayDate.text = attendanceInfo!!.dateTxt + "  " + attendanceInfo!!.weekTxt
        val strTime: String
        // Both start and end times must be present to show times; if either is missing, the rest
        // text is used.
        if (attendanceInfo!!.isSchedule) {
            if (!TextUtils.isEmpty(attendanceInfo!!.clockSign)
                && !TextUtils.isEmpty(attendanceInfo!!.clockSignOut)) {
                strTime = (
                        String.format(getString(R.string.str_attendance_sign_start_time),
                            attendanceInfo!!.clockSign) + "\n" +
                                String.format(getString(R.string.str_attendance_sign_start_end),
                                    attendanceInfo!!.clockSignOut))
            } else {
                strTime = resources.getString(R.string.str_attendance_rest)
            }
        } else {
            strTime = resources.getString(R.string.str_attendance_not_schedule2)
        }
        tvSchedulingTime.text = strTime
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.showAsDropDown(view, 0, 10)
    }

    //是否自动上传轨迹
    fun onTrackToggled(isChecked: Boolean) {
        // Called after the server confirms a switch change. Turning on clears the map if a route
        // was drawn before, deletes both track files and starts the timer. Turning off stops
        // tracking and adds an end marker. Report markers are redrawn both ways.
        if (isChecked) {
            //清除本地自己保存的轨迹本地画线缓存点位
            if (routeDrawn) {
                clearMap()
            } else {
                routeDrawn = true
            }
            // Both files go, so a new session starts with no old points in the drawn route or in
            // the data sent on stop.
            deleteTrackCache(TimerLocationManager.currGpsLinePath)
            deleteTrackCache(TimerLocationManager.gpsDataLocationPath)
            // Points collected from now on are written to the files that drawTrackRoute and
            // sendTrackToggle read.
            TimerLocationManager.getInstance().scheduleTimer()
            //绘制起点
            if (!trackPoints.isEmpty()) {
                setStartMarker(trackPoints[0], R.mipmap.icon_map_start, 1.6f)
            }
        } else {
            TimerLocationManager.getInstance().stopTracking()
            // With a single point, the end marker goes on that same point; the index choice below
            // only matters for the empty case, already excluded.
            if (!trackPoints.isEmpty()) {
                //绘制结束点marker
                if (trackPoints.size > 1) {
                    setEndMarker(trackPoints[trackPoints.size - 1], R.mipmap.icon_map_end, 1.6f)
                } else {
                    setEndMarker(trackPoints[0], R.mipmap.icon_map_end, 1.6f)
                }
            }
        }
        // Rebuilds report markers, which a clearMap above may have removed.
        refreshReportMarkers()
    }

    /**
     * Below Android 13 it asks for camera and shared storage; from 13 on, for camera and media
     * images. The picker opens from onGranted whatever the allGranted value.
     */
    private fun requestCameraPermission() {
        var permissions: List<String>
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions = mutableListOf(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            permissions = mutableListOf(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES)
        }
        PermissionRequest.with(this)
            .rationale(
                PermissionRationale(
                    getString(R.string.str_use_camara_permission),
                    getString(R.string.str_location_attendance_camara)
                )
            )
            .permissions(permissions)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // A plain denial is silent; only "don't ask again" shows the hint to enable it
                    // in settings.
                    if (doNotAskAgain) {
                        showToast(resources.getString(R.string.str_camara_permission))
                    }
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    val pictureSelectHelper = PictureSelectHelper.getInstance()
                    pictureSelectHelper.selectImage(mActivity, MediaResultListener(this@AttendanceSignFragment))
                }
            })
    }

    /**
     * Re-encodes the picked image at quality 100 into its own folder, skips GIF paths, and passes
     * the result to uploadMapImage. A compression error only hides the loading dialog.
     */
    fun compressImage(path: String?) {
        if (null == path) return
        val sourceFile = File(path)
        // The filter drops GIF paths, so for them compression does nothing.
        ImageCompressor.with(mActivity)
            .load(sourceFile)
            .setTargetDir(sourceFile.parent)
            .setQuality(100)
            .filter { filePath ->
                !TextUtils.isEmpty(filePath) && !filePath!!.lowercase(Locale.getDefault()).endsWith(".gif")
            }
            .setCompressListener(object : CompressListener {
                override fun onStart() {
                    showRequestLoading()
                }

                override fun onSuccess(file: File?) {
                    uploadMapImage(file)
                }

                override fun onError(e: Throwable?) {
                    hideLoadingDialog()
                }
            }).launch()
    }

    /**
     * Needs a non-empty upload path from TimerLocationManager and a file; otherwise it just hides
     * the loading dialog.
     */
    private fun uploadMapImage(b: File?) {
        if (TextUtils.isEmpty(TimerLocationManager.uploadPath)) {
            hideLoadingDialog()
            return
        }
        if (b != null) {
            val map = HashMap<String, Any>()
            map["__msgid"] = "UploadMapImage"
            map["isfile"] = 1
            // The stored session goes with the upload so the server can tie the image to the user.
            val session = SpUtils.decodeString("session", "")
            map["session"] = session
            NetworkManager.getInstance().uploadFile(
                ApiUrls.getLocalBaseUrl(),
                TimerLocationManager.uploadPath,
                map,
                b,
                MimeTypeEnum.getFileType(b.absolutePath),
                object : ResponseCallback {
                    override fun onSuccess(requestName: String?, action: String?, result: String?) {
                        onUploadResult(result)
                        // The compressed file is deleted only after a successful upload; a failed
                        // one leaves it on disk.
                        FileUtils.deleteSilently(b)
                    }

                    override fun onFailed(action: String?, errorCode: Int, errorMsg: String?) {
                        onUploadResult(errorMsg)
                    }
                }, null)
        } else {
            hideLoadingDialog()
        }
    }

    /**
     * An empty message means success and any text means failure, because both network callbacks
     * pass their body here.
     */
    private fun onUploadResult(msg: String?) {
        hideLoadingDialog()
        showToast(if (TextUtils.isEmpty(msg)) getString(R.string.str_upload_success) else getString(R.string.str_upload_fail))
    }

    /**
     * Needs loaded settings, GPS on and a known position. Only the first configured address and
     * the shared radius go to the dialog, or null and 0 when there is none. A finished upload
     * reloads the report markers.
     */
    fun showUploadDialog() {
        //考勤信息未加载时不处理
        if (attendanceInfo == null) return
        if (!ServiceManager.isGpsEnabled(context)) {
            showToast(getString(R.string.str_please_open_gps))
            return
        }
        // The dialog gets AMap coordinates, unlike the clock-in request, which converts back to
        // GPS.
        val gaodeMarker = currentLatLng ?: return
        var regionRadius = 0
        var addressList: List<AddressInfosBean> = ArrayList()
        if (attendanceInfo != null && attendanceInfo!!.addressInfos != null) {
            addressList = attendanceInfo!!.addressInfos
            regionRadius = attendanceInfo!!.radius
        }
        var companyLatLng2: LatLng? = null
        if (addressList.size > 0) {
            val location = addressList[0]
            companyLatLng2 =
                LocationManager2.getInstance().convertToGaode2(
                    mActivity,
                    LatLng(location.latitude.toDouble(), location.longitude.toDouble())
                )
        }
        val dialog = AttendanceUploadBottomSheetDialog()
        dialog.showWithParams(
            mActivity.supportFragmentManager,
            gaodeMarker,
            companyLatLng2,
            regionRadius,
            binding.tvStaffName.text.toString(),
            if (TextUtils.isEmpty(attendanceInfo!!.relatedCustom)) "" else attendanceInfo!!.relatedCustom,
            address,
            object : AttendanceUploadBottomSheetDialog.UploadCallback {
                // Reloading reports here is what makes a new upload show up as a marker.
                override fun onUploaded() {
                    requestLocationReport()
                }
            })
    }

    /**
     * Parses the settings reply into attendanceInfo, which every later check uses. It shows the
     * name and avatar, the track switch row and the clock-in state, and shares the travel list.
     */
    private fun bindAttendanceInfo(json: String) {
        attendanceInfo = Gson()
            .fromJson(json, AttendanceInfoBean::class.java)
        if (!TextUtils.isEmpty(attendanceInfo!!.userName)) {
            binding.tvStaffName.text = attendanceInfo!!.userName
        }
        val options = RequestOptions()
            .placeholder(R.mipmap.icon_default_avatar)
            .fallback(R.mipmap.icon_default_avatar)
            .error(R.mipmap.icon_default_avatar)
        Glide.with(mActivity)
            .load(ApiUrls.getLocalBaseUrl() + attendanceInfo!!.photos)
            .apply(options)
            .into(binding.ivAvatar)

        // app轨迹显示  或隐藏
        var actionPath: Boolean = attendanceInfo!!.isActionPath
        // Without the action-path flag, the track switch row is hidden, but tracking state
        // restored in initView stays as it was.
        binding.llTrackOverlay.visibility = if (actionPath) View.VISIBLE else View.GONE
        // 是否有打卡班组  班组信息
        if (attendanceInfo!!.isAttendanceTeam) {
            // The clock timer and the content view start only for a team member who may clock in
            // through the app; other cases show fixed messages.
            if (attendanceInfo!!.isAppClock) { // 是否允许App打卡
                //打卡异常提示
                val clockTip: String = attendanceInfo!!.clockTip
                if (attendanceInfo!!.isShowClockTip && !TextUtils.isEmpty(clockTip)) {
                    showToast(clockTip)
                }

                startClockTimer()
                binding.attendanceStatusLayout.showContent()
                // Without shifts, the status line states that and the team label is hidden.
                if (attendanceInfo!!.isSetClasses) { // 设置班次
                    if (attendanceInfo!!.isSchedule) { // 是否安排排班
                        ivCurrentPos!!.visibility = View.GONE
                    } else {
                        ivCurrentPos!!.visibility = View.GONE
                    }
                } else {
                    ivCurrentPos!!.visibility = View.VISIBLE
                    binding.tvAttendanceTeam.visibility = View.GONE
                    ivCurrentPos!!.setImageResource(R.mipmap.icon_not_attendance_region)
                    tvCurrentPosition!!.text =
                        resources.getString(R.string.str_attendance_not_set_classes)
                }
            } else {
                binding.attendanceStatusLayout.showNotAppClock()
                binding.tvAttendanceTeam.visibility = View.GONE
            }
        } else {
            binding.attendanceStatusLayout.showNotAttendanceTeam()
            binding.tvAttendanceTeam.visibility = View.GONE
        }
        // The shared field and the sticky bus both carry the value, so pages that subscribe later
        // still receive it.
        if (!TextUtils.isEmpty(attendanceInfo!!.travelList)) {
            if (!TextUtils.isEmpty(attendanceInfo!!.travelList)) {
                travelList = attendanceInfo!!.travelList
                StickyLiveDataBus.instance.getStickyLiveData<String>("TravelList")
                    .postStickyValue(attendanceInfo!!.travelList)
            }
        }
    }

    /**
     * With GPS off, no permission is asked and the status line still updates, so WiFi-based states
     * can appear.
     */
    private fun requestLocationPermission() {
        ///检查定位功能是否开启
        if (!ServiceManager.isGpsEnabled(context)) {
            showToast(getString(R.string.str_please_open_gps))
            updateLocationStatus()
            return
        }

        PermissionRequest.with(mActivity)
            .rationale(
                PermissionRationale(
                    getString(R.string.str_use_location_permission),
                    getString(R.string.str_location_attendance)
                )
            )
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .request(object : PermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // Map listeners start only when every listed location permission is granted;
                    // partial grants get the same toast as a denial.
                    if (allGranted) {
                        setupMapListeners()
                    } else {
                        showToast(getString(R.string.str_please_open_location_permission))
                        updateLocationStatus()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    showToast(getString(R.string.str_please_open_location_permission))
                    updateLocationStatus()
                }
            })
    }

    /**
     * Builds the clock-in form. Type 0 sends GPS coordinates, "lat,lon" as clockmsg and clocktype
     * "address". Type 1 sends coordinates or empty strings, clocktype "wifi" and the BSSID as
     * clockmsg. Any other type returns an empty list.
     */
    private fun buildClockRequestData(type: Int): ArrayList<RequestData> {
        val params = ArrayList<RequestData>()
        if (type == 0) {
            val latLng = currentLatLng
            if (latLng != null) {
                //转为GPS坐标
                val gps: GPS = LocationManager2.getInstance().toGps(mActivity, LatLng(latLng.latitude, latLng.longitude))
                params.add(RequestData("latitude", gps.lat))
                params.add(RequestData("longitude", gps.lon))
                params.add(RequestData("clockmsg", gps.lat.toString() + "," + gps.lon.toString()))
            }
            params.add(RequestData("address", address))
            params.add(RequestData("clocktype", "address"))
        } else if (type == 1) {
            val latLng = currentLatLng
            if (latLng != null) {
                val gps: GPS = LocationManager2.getInstance().toGps(mActivity, LatLng(latLng.latitude, latLng.longitude))
                params.add(RequestData("latitude", gps.lat))
                params.add(RequestData("longitude", gps.lon))
            }
            // Empty coordinate fields keep the WiFi form's fields present even without a position
            // fix.
            if (currentLatLng == null) {
                params.add(RequestData("latitude", ""))
                params.add(RequestData("longitude", ""))
            }
            params.add(RequestData("address", address))
            params.add(RequestData("clocktype", "wifi"))
            params.add(RequestData("clockmsg", WifiMacUtil.getBssid(PrineNexApp.get())))
        }
        return params
    }

    /**
     * Checks, in order: settings loaded, app clock allowed, shifts set, a schedule present. Then
     * report-required or clockStyle 2 opens the upload dialog instead. The region rules below
     * build the form, and a GPS-based form gets a fresh fix before posting.
     */
    private fun onClockInClick() {
        //考勤信息未加载时不处理
        if (attendanceInfo == null) return
        //app登录账号设置了可版APP打卡
        if (!attendanceInfo!!.isAppClock) {
            showToast(getString(R.string.str_attendance_not_permission))
            return
        }
        //是否设有班次
        if (!attendanceInfo!!.isSetClasses) {
            showToast(resources.getString(R.string.str_attendance_not_set_classes))
            return
        }
        //是否安排排班
        if (!attendanceInfo!!.isSchedule) {
            showToast(getString(R.string.str_attendance_not_schedule))
            return
        }
        //需要上报位置时弹出位置上报
        if (attendanceInfo!!.isReportLocation) {
            // With reporting required, clock-in goes through the upload dialog and no form is
            // posted here.
            showUploadDialog()
            return
        }
        //打卡方式为2时弹出位置上报
        if (attendanceInfo!!.clockStyle == 2) {
            showUploadDialog()
            return
        }
        // Stays empty when the user is out of range and clockStyle is not 1, so the isEmpty check
        // below ends the attempt after the toast.
        var params = ArrayList<RequestData>()   //打卡表单数据
        var isGpsModel = false
        // Mirrors updateLocationStatus: in the combined mode an address match decides first, then
        // WiFi.
        val isComposite:Boolean = attendanceInfo!!.isAddress && attendanceInfo!!.isWifi
        //地址+MAC坐标
        if (isComposite) {
            //1、先判断位置范围内
            val addressInfos: List<AddressInfosBean> = attendanceInfo!!.addressInfos
            if (isInAddressRegion(addressInfos)) {
                params = buildClockRequestData(0)
                isGpsModel = true
            } else {
                //2、当wifi范围内判断wifi范围内是否匹配
                val wifiInfos: List<WifiInfosBean> = attendanceInfo!!.wifiInfos
                if (isInWifiRegion(wifiInfos)) {
                    params = buildClockRequestData(1)
                    isGpsModel = false
                } else {
                    showToast(resources.getString(R.string.str_attendance_not_enter_wifi_region))
                    // With clockStyle 1 an out-of-range attempt returns at once.
                    if (attendanceInfo!!.clockStyle == 1) {
                        return
                    }
                }
            }
        } else if (attendanceInfo!!.isAddress) {
            val addressInfos: List<AddressInfosBean> = attendanceInfo!!.addressInfos
            if (isInAddressRegion(addressInfos)) {
                params = buildClockRequestData(0)
                isGpsModel = true
            } else {
                showToast(getString(R.string.str_attendance_not_enter_region))
                if (attendanceInfo!!.clockStyle == 1) {
                    return
                }
            }
        } else if (attendanceInfo!!.isWifi) {
            val wifiInfos = attendanceInfo!!.wifiInfos
            if (isInWifiRegion(wifiInfos)) {
                params = buildClockRequestData(1)
                isGpsModel = false
            } else {
                showToast(getString(R.string.str_attendance_not_link_wifi))
                if (attendanceInfo!!.clockStyle == 1) {
                    return
                }
            }
        } else {
            //坐标赋值  当服务器不对定位有限定时
            if (currentLatLng == null) {
                // Without rules and without a position, the form is still sent with empty
                // coordinates.
                params.add(RequestData("latitude", ""))
                params.add(RequestData("longitude", ""))
                params.add(RequestData("clockmsg", ""))
            } else {
                //转为GPS坐标
                val latLng = LocationManager2.getInstance().toGps(mActivity,
                    LatLng(currentLatLng!!.latitude, currentLatLng!!.longitude))
                params.add(RequestData("latitude", latLng.lat))
                params.add(RequestData("longitude", latLng.lon))
                params.add(RequestData("clockmsg", latLng.lat.toString() + "," + latLng.lon.toString()))
            }
            if (TextUtils.isEmpty(address)) {
                address = ""
            }
            params.add(RequestData("address", address))
            params.add(RequestData("clocktype", "address"))
            isGpsModel = true
        }
        //判断是否开启综合考勤打卡设置是否必须打卡
        if (attendanceInfo!!.clockStyle != 0 && isGpsModel
            && TextUtils.isEmpty(address)
        ) {
            // Checked before the fresh fix, using the address already known.
            showToast(getString(R.string.str_not_location_not_sign))
            return
        }
        // An empty form means no rule produced data, so nothing is sent.
        if (params.isEmpty()) return
        //只要请求gps坐标才去请求该判断
        if (isGpsModel && !ServiceManager.isGpsEnabled(context)) {
            // GPS is required only for GPS-based forms; WiFi forms post without it.
            showToast(getString(R.string.str_please_open_gps))
            return
        }
        //需要定位时先重新定位再提交
        if (isGpsModel) {
            // A fresh fix comes before submitting. With address rules and clockStyle 1, the new
            // position must still be inside a circle, or the attempt stops.
            LocationManager2.getInstance().startLocating(object : LocationManager2.LocationCallback {
                override fun onLocation(location: AMapLocation) {
                    // A failed fix, or one with a coordinate not above zero, blocks clock-in with
                    // the "no location" message.
                    if (location.errorCode == 0 && location.latitude > 0
                        && location.longitude > 0) {
                        currentLatLng = LatLng(location.latitude, location.longitude)
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng))
                        if (attendanceInfo!!.isAddress) {
                            val addressInfos: List<AddressInfosBean> = attendanceInfo!!.addressInfos
                            if (!isInAddressRegion(addressInfos)) {
                                if (attendanceInfo!!.clockStyle == 1) {
                                    showToast(getString(R.string.str_attendance_not_enter_region))
                                    return
                                }
                            }
                        }
                        // The form built before the new fix is sent as it is.
                        postClockTime(params)
                    } else {
                        showToast(getString(R.string.str_not_location_not_sign))
                    }
                }
            })
        } else {
            postClockTime(params)
        }
    }

    /**
     * Looked up again on each access from the staff card layout, so it always refers to the sheet
     * currently bound.
     */
    private val behavior: BottomSheetBehavior<ConstraintLayout>
        get() = BottomSheetBehavior.from(binding.clStaffInfo)

    /**
     * Sends OpenGPS or CloseGPS according to the switch. When closing, the stored GPS data is
     * split on commas and sent as the point list.
     */
    private fun sendTrackToggle() {
        showRequestLoading()
        val isStartTracking = binding.swTrack.isChecked
        val param = HashMap<String, Any>()
        param["model"] = "GPS"
        val cmdkey = if (isStartTracking) "OpenGPS" else "CloseGPS"
        param["cmdkey"] = cmdkey
        val list = ArrayList<RequestData>()
        //如果是停止轨迹（关闭状态），数据传递的最后一次经纬度数据
        if (!isStartTracking) {
            // The second argument, 1, is passed to TimerLocationManager.readGpsData as it stands.
            val hisTrackData = TimerLocationManager.readGpsData(PrineNexApp.get(), 1)
            Logger.debug(tag, "【历史轨迹数据】：$hisTrackData")

            val hisTrackDataList = ArrayList<String?>()
            if (!TextUtils.isEmpty(hisTrackData)) {

                // Empty parts are dropped: "a,,b" gives ["a","b"]; text without commas becomes one
                // entry, and empty data sends an empty list.
                if (hisTrackData.contains(",")) {
                    val trackSplit = hisTrackData.split(",").toTypedArray()
                    for (s in trackSplit) {
                        if (TextUtils.isEmpty(s)) continue
                        hisTrackDataList.add(s)
                    }
                } else {
                    hisTrackDataList.add(hisTrackData)
                }
            }

            list.add(RequestData("point", hisTrackDataList))
        }

        // 发送请求
        NetworkManager.getInstance().postDatasWithMap("sysa/mobilephone/salesmanage/gps/add.asp",
            list, param, this)
    }
    /**
     * Removes the previous report markers and draws one per report that has coordinates, putting
     * the image URLs in the snippet for the info window adapter.
     */
    fun refreshReportMarkers() {
        if (reportList == null) return

        if (markers.size > 0) {
            for (marker in markers) {
                marker.remove()
            }
        }

        // New lists, so reportsWithCoords matches the markers just drawn, entry for entry.
        markers = ArrayList()
        reportsWithCoords = ArrayList()
        for (dataBean in reportList!!) {
            // Reports with no coordinates are skipped and get no marker.
            if (TextUtils.isEmpty(dataBean.currcoords)) {
                continue
            }
            reportsWithCoords.add(dataBean)
            val currcoords = dataBean.currcoords
            // Coordinates are stored longitude first, so index 1 is used as latitude: "114.3,30.5"
            // gives latitude 30.5.
            val latLong = currcoords.split(",").toTypedArray()
            val aMapLatLng =
                LocationManager2.getInstance().convertToGaode2(mActivity,
                    LatLng(latLong[1].toDouble(), latLong[0].toDouble()))
            val imageUrl =
                dataBean.imageUrl
            // The URL list is joined with commas, so ["u1","u2"] becomes "u1,u2"; an empty list
            // gives an empty snippet.
            val builder = StringBuilder()
            for (i in imageUrl.indices) {
                if (i > 0) {
                    builder.append("," + imageUrl[i])
                } else {
                    builder.append(imageUrl[i])
                }
            }
            val options = MarkerOptions()
            options.position(aMapLatLng)
            options.title(dataBean.addressName).snippet(builder.toString())
            options.icon(BitmapDescriptorFactory.fromBitmap(getScaledBitmap(R.mipmap.icon_location_report,
                1.6f)))
            // The shared info window adapter is set again here, so both report and company markers
            // use it.
            aMap.setInfoWindowAdapter(PreviewInfoWindowAdapter(mActivity))
            aMap.setOnInfoWindowClickListener(PreviewInfoWindowAdapter(mActivity))
            val marker = aMap.addMarker(options)
            markers.add(marker)
        }
    }
}
