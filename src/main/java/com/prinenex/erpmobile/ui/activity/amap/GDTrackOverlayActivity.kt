/*
 * Shows an AMap map in one of two modes chosen by the "typeUrl" extra. In mode "100102" it draws
 * the user's recorded track from a local file, lets the track switch turn recording on or off
 * through the server, and shows attendance report markers and upload actions. In any other mode,
 * each finished camera move may query the server for nearby customers, which are drawn as tappable
 * markers. Server replies arrive in onSuccess and onFailed, which dispatch on the request URL.
 * Drawing methods share one map, so aMap.clear() in one removes what others drew, and several of
 * them redraw markers afterwards.
 */
package com.prinenex.erpmobile.ui.activity.amap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.RadioGroup

import app.map.PreviewInfoWindowAdapter

import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.ax.common.bean.RequestData
import com.ax.common.util.MimeTypeEnum
import com.google.gson.Gson
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.databinding.ActivityGdTrackOverlayBinding
import com.prinenex.erpmobile.entity.SurroundingCustomersBean
import com.prinenex.erpmobile.entity.SurroundingCustomersEntity
import com.prinenex.erpmobile.entity.attendance.AttendanceInfoBean
import com.prinenex.erpmobile.entity.attendance.AttendanceReportBean
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.erpmobile.ui.dialog.AttendanceUploadBottomSheetDialog
import com.prinenex.work.base.BaseActivity

import app.api.NetworkManager
import app.api.ApiUrls

import callback.ResponseCallback

import app.util.BitmapUtils
import app.util.Logger
import app.util.StickyLiveDataBus

import app.location.LocationManager2
import app.location.PoiSearchHelper
import app.location.TimerLocationManager

import app.support.PagerIntentManager
import app.support.VoiceInputManager

import app.util2.FileUtils
import app.util2.VersionChecker

import app.jsbridge.ServiceManager

import v4.SpUtils

import permission.PermissionCallback
import permission.PermissionRequest

import web.bridge.AppConfig

import picture.PictureSelectHelper

import compress.CompressListener
import compress.ImageCompressor

import org.json.JSONObject

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import kotlin.math.abs

class GDTrackOverlayActivity : BaseActivity() {
    /**
     * Parsed from the last surrounding-customer reply; onInfoWindowClick matches tapped markers
     * against it by name and address.
     */
    private var surroundingCustomers: ArrayList<SurroundingCustomersEntity>? = null
    val tag = "TAG_GDTrackOverlay"
    /**
     * Track points read from the local track file, already converted with convertToGaode2, in file
     * order; index 0 gets the start icon and the last index the end icon.
     */
    private var trackPoints = ArrayList<LatLng>()
    /**
     * False until the switch is first turned on in this screen; later turn-ons clear the map
     * before recording restarts.
     */
    private var hasStarted = false
    /**
     * Set from the camera's zoom after every finished camera move, so recentring calls keep the
     * zoom the user chose.
     */
    private var zoomLevel = 18.0f
    /**
     * Mirrors the persisted track state; loadTrackFromLocal and the sticky refresh do nothing
     * while it is false.
     */
    private var trackEnabled = false
    private var startLatLng: LatLng? = null
    private var currentLatLng: LatLng? = null
    /**
     * Set once in initView from the "typeUrl" extra; "100102" selects the track behaviour and
     * every other value selects the customer-map behaviour.
     */
    private var mode = ""
    private var lastCameraLatLng: LatLng? = null // 记录上次可视区域东北角坐标
    private var lastZoom = 18.0f // 上次缩放级别
    private lateinit var aMap: AMap
    private lateinit var myLocationStyle: MyLocationStyle
    /**
     * Becomes true on the first fix with positive coordinates; drawTrack only recentres on the
     * track end after that.
     */
    private var isFirstLocation = false
    /**
     * Attendance report markers, kept so that drawAttendanceMarkers can remove the previous set
     * before it draws a new one.
     */
    private var markers = ArrayList<Marker>()
    private var reportsWithCoords = ArrayList<AttendanceReportBean.DataBean>()
    private var attendanceReports: ArrayList<AttendanceReportBean.DataBean>? = null
    private var attendanceInfo: AttendanceInfoBean? = null
    private lateinit var binding: ActivityGdTrackOverlayBinding

    /**
     * Registered in initLocationStyle; drawAttendanceMarkers later replaces it on the map with a
     * PreviewInfoWindowAdapter.
     */
    private val infoWindowClickListener = AMap.OnInfoWindowClickListener {
        onInfoWindowClick(it)
    }

    // Marker点击事件监听器
    private var markerClickListener = AMap.OnMarkerClickListener {
        onMarkerClick(it)
    }

    /**
     * Only in mode "100101" is the info window opened here; returning false leaves AMap's default
     * marker click handling in place.
     */
    private fun onMarkerClick(marker: Marker): Boolean {
        if (mode == "100101") {
            marker.showInfoWindow()
        }
        return false
    }

    private fun onInfoWindowClick(marker: Marker) {
        when (mode) {
            "100101" -> {
                //周边客户
                val titleStr = marker.title
                val titleAddress = marker.snippet
                //跳转到周边客户信息
                surroundingCustomers?.let { itRows ->
                    for (item in itRows) {
                        // Every customer whose name and address both equal the marker's title and
                        // snippet opens a page. Its url template has "{@ord}" replaced by its ord
                        // and gets "sysa/" in front, so "x.asp?ord={@ord}" with ord "12" gives
                        // "sysa/x.asp?ord=12".
                        val name = item.name
                        val address = item.address
                        if (name == titleStr && address == titleAddress) {
                            val ord = item.ord
                            val urlLast = item.url
                            val url = "sysa/" + urlLast.replace("{@ord}", ord)
                            PagerIntentManager.openActivity(this, url, titleStr)
                        }
                    }
                }
            }

            else -> {
                // In any other mode, tapping an info window that is shown just closes it.
                if (marker.isInfoWindowShown) {
                    marker.hideInfoWindow()
                }
            }
        }
    }

    /**
     * Below API 33 (TIRAMISU) storage read and write are requested with the camera; from 33 on,
     * READ_MEDIA_IMAGES is requested instead. This is reached from onSuccess after the server
     * accepts turning the track switch off.
     */
    private fun requestCameraPermission() {
        val permissions: List<String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listOf(
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            )
        } else {
            listOf(
                "android.permission.CAMERA",
                "android.permission.READ_MEDIA_IMAGES"
            )
        }

        PermissionRequest.with(this)
            .permission(permissions)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // A toast appears only when the system will no longer ask; a plain denial
                    // stays silent.
                    if (doNotAskAgain) {
                        showToast(resources.getString(R.string.str_camara_permission))
                    }
                }

                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // Opens the picker even when only some permissions were granted;
                    // MediaPickCallback passes the chosen image on to compressImageBridge.
                    PictureSelectHelper.getInstance().selectImage(
                        this@GDTrackOverlayActivity, MediaPickCallback(this@GDTrackOverlayActivity)
                    )
                }
            })
    }


    /**
     * Returns 0; the screen's view is supplied by getLayoutView, which inflates the binding.
     */
    override fun getLayoutId(): Int {
        return 0
    }


    override fun initData() {

    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            binding.tvMyLocation -> {
                // A fix is used only when errorCode is 0 and both latitude and longitude are above
                // zero. changeLatLng recentres without changing the zoom.
                LocationManager2.getInstance().startLocating(object : LocationManager2.LocationCallback {
                    override fun onLocation(location: AMapLocation) {
                        if (location?.errorCode == 0 && location.latitude > 0 && location.longitude > 0) {
                            currentLatLng = LatLng(location.latitude, location.longitude)
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng))
                        }
                    }
                })
            }

            binding.ivSpeechInput -> {
                // Outside the track mode this button opens the location search page instead of
                // starting voice input.
                if (mode != "100102") {
                    openLocationSearch()
                    return
                }
                // The recognised text replaces the search box, the cursor moves to its end, and a
                // POI search runs on it.
                VoiceInputManager.getInstance().startVoiceInputWithCallback(this) { text ->
                    binding.cetSearch.setText(text)
                    binding.cetSearch.setSelection(text.length)
                    searchPoi(binding.cetSearch.text.toString())
                }
            }

            binding.tvUploadPosition -> {
                // Needs GPS on and attendance info already loaded; while attendanceInfo is null
                // the button does nothing.
                if (!ServiceManager.isGpsEnabled(this)) {
                    showToast(getString(R.string.str_please_open_gps))
                    return
                }
                attendanceInfo?.let {
                    // These defaults stay when addressInfos is null: no company point and radius
                    // 0.
                    var addressInfos: List<AttendanceInfoBean.AddressInfosBean> = arrayListOf()
                    var radius = 0
                    it.let {
                        if (it != null) {
                            if (it.addressInfos != null) {
                                addressInfos = it.addressInfos
                                radius = it.radius
                            }
                        }
                    }
                    var companyPoint: LatLng? = null
                    // Only the first configured address is used as the company point. It is passed
                    // through LocationManager2.convertToGaode2 like every other coordinate drawn here.
                    if (addressInfos.isNotEmpty()) {
                        companyPoint = addressInfos[0].latitude.toDouble()
                            .let { it1 ->
                                addressInfos[0].longitude.toDouble().let { it2 ->
                                    LatLng(
                                        it1,
                                        it2
                                    )
                                }
                            }
                            .let {
                                LocationManager2.getInstance().convertToGaode2(
                                    this, it
                                )
                            }
                    }
                    val userName = it.userName
                    val relatedCustom = it.relatedCustom
                    // A null or empty relatedCustom is passed to the dialog as an empty string.
                    val clientName = if (TextUtils.isEmpty(relatedCustom)) {
                        ""
                    } else {
                        it.relatedCustom
                    }
                    AttendanceUploadBottomSheetDialog().showWithParams(
                        supportFragmentManager,
                        currentLatLng,
                        companyPoint,
                        radius,
                        userName,
                        clientName,
                        "",
                        object : AttendanceUploadBottomSheetDialog.UploadCallback {
                            // After a successful upload the report locations are requested again,
                            // and their reply redraws the attendance markers with the new report.
                            override fun onUploaded() {
                                reportsLoadAfterUpload()
                            }
                        }
                    )
                }
            }

            binding.tvUploadRecode -> {
                attendanceInfo?.let {
                    // Removes every "../" from the travel-list path, so "../a/b.asp" becomes
                    // "a/b.asp". The path is opened in BlankActivity with model=report and
                    // action=init as body fields.
                    var travelList = it.travelList
                    travelList = travelList.replace("../", "")
                    val intent = Intent(this, BlankActivity::class.java)
                    intent.putExtra("url", travelList)
                    intent.putExtra("bodyArray", ArrayList<RequestData>().apply {
                        add(
                            RequestData(
                                "model", "report"
                            )
                        )
                        add(
                            RequestData(
                                "action", "init"
                            )
                        )
                    })
                    startActivity(intent)
                }
            }
        }
    }

    private lateinit var aMapViewGd: MapView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView calls here and in onResume, onPause, onSaveInstanceState and onDestroy
        // forward the activity lifecycle to the map view, as AMap's MapView needs.
        aMapViewGd = findViewById(R.id.amapView)
        aMapViewGd.onCreate(savedInstanceState)
        aMap = aMapViewGd.map
        setEnglishMapStyle()

        //首次进来获取位置成功之后移动位置至地图中心点
        aMap.addOnMyLocationChangeListener {
            onMyLocationChanged(it)
        }

        // initLocationStyle turns on my-location display and registers the marker and info-window
        // listeners; loadTrackFromLocal draws the stored track only when mode and trackEnabled
        // allow it.
        initLocationStyle()
        setCameraChangeListener()
        loadTrackFromLocal()
    }

    // 定位监听器
    private fun onMyLocationChanged(location: Location) {
        // This local shadows the field; the field is only updated when both coordinates are
        // positive.
        val currentLatLng = LatLng(location.latitude, location.longitude)

        // 只在第一次定位后移动到地图中心点
        Log.i(tag, "【latitude】${currentLatLng.latitude},【longitude】${currentLatLng.longitude}")

        if (location.latitude > 0 && location.longitude > 0) {
            this.currentLatLng = currentLatLng
            if (!isFirstLocation) {
                isFirstLocation = true
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel))
            }
        }


    }

    // 添加起点Marker标记
    private fun addStartMarker(point: LatLng, icon: Int, scale: Float) {
        // Remembers the real start point, but draws the icon slightly offset: (31.0, 121.0) is
        // drawn at (31.000004, 120.999996). addEndMarker shifts latitude the other way, so a
        // one-point track's start and end icons do not sit on the same spot.
        startLatLng = point
        addMarkerWithIcon(
            LatLng(
                point.latitude + MARKER_OFFSET_LAT,
                point.longitude - MARKER_OFFSET_LNG
            ),
            icon,
            scale
        )
    }

    // 展示周边客户
    private fun showSurroundingCustomers(entity: SurroundingCustomersBean) {
        // Rebuilds the customer list from a column/row table, reading each row value by the index
        // of its column and assigning it by column id. With cols [name, lat, lng] and row ["A",
        // "31.2", "121.4"], the entry gets name A, lat 31.2 and lng 121.4. Unknown column ids are
        // ignored. A missing table or empty rows leaves the map and the previous list untouched.
        if (entity.table != null) {
            val rowsList = entity.table!!.rows
            if (rowsList.size > 0) {
                clearMarkers()
                val cols = entity.table!!.cols
                val surroundingCustomers = arrayListOf<SurroundingCustomersEntity>()
                for (item in rowsList) {
                    val rowItem = SurroundingCustomersEntity()
                    for (i in 0 until cols.size) {
                        val col = cols[i]
                        when (col.id) {
                            "address" -> {//地址
                                rowItem.address = item[i]
                            }
                            "lat" -> {//取地理纬度
                                rowItem.lat = item[i]
                            }
                            "lng" -> {//取地理经度
                                rowItem.lng = item[i]
                            }
                            "ord" -> {
                                rowItem.ord = item[i]
                            }
                            "url" -> {
                                // The url value comes from the table layout, not from the row, so
                                // every customer gets the same template.
                                rowItem.url = entity.table!!.layout.url
                            }
                            "name" -> {//名称
                                rowItem.name = item[i]
                            }
                            "phone" -> {//电话
                                rowItem.phone = item[i]
                            }
                        }
                    }
                    surroundingCustomers.add(rowItem)
                }
                this.surroundingCustomers = surroundingCustomers
                if (this.surroundingCustomers != null) {
                    val it = this.surroundingCustomers
                    for (item in it!!) {
                        // Customer coordinates go through convertToGaode2 before drawing. Title
                        // and snippet carry name and address, which onInfoWindowClick uses to find
                        // the customer again.
                        val markerPosition = item.lat?.toDouble()?.let { itLatitude ->
                            item.lng?.toDouble()?.let { itLongitude ->
                                LocationManager2.getInstance().convertToGaode2(
                                    this, LatLng(itLatitude, itLongitude)
                                )
                            }
                        }

                        val pois = BitmapDescriptorFactory.fromBitmap(
                            getScaledBitmap(R.mipmap.icon_map_company, ICON_SCALE_1_4)
                        )
                        aMap.addMarker(
                            MarkerOptions().position(markerPosition).title(item.name).icon(pois)
                                .snippet(item.address)
                        )
                    }
                }
                // The map was cleared above, so the current-location icon is added again.
                currentLatLng?.let { showCurrentLocation(it) }
            }
        }
    }

    /***** 上传图片 *****/
    private fun uploadImage(uri: File?) {
        // With no upload path set, the loading indicator started by compression is hidden and
        // nothing is sent.
        if (TextUtils.isEmpty(TimerLocationManager.uploadPath)) {
            hintRequestLoading()
            return
        }
        uri?.let {
            // The file is sent together with these form fields, including the stored session
            // string. On success the local file is deleted; both outcomes end in onUploadResult.
            val params = HashMap<String, Any?>()
            params["__msgid"] = "UploadMapImage"
            params["isfile"] = 1
            val session = SpUtils.decodeString("session", "")
            params["session"] = session
            NetworkManager.getInstance().uploadFile(
                ApiUrls.getLocalBaseUrl(),
                TimerLocationManager.uploadPath,
                params,
                uri,
                MimeTypeEnum.getFileType(uri.absolutePath),
                object : ResponseCallback {
                    override fun onSuccess(url: String?, method: String?, response: String?) {
                        showUploadResultBridge(response)
                        FileUtils.deleteSilently(uri)
                    }

                    override fun onFailed(url: String?, searchId: Int, response: String?) {
                        showUploadResultBridge(response)
                    }
                },
                null
            )
        } ?: hintRequestLoading()
    }

    /***** 考勤、拜访、行程 *****/
    private fun drawAttendanceMarkers() {
        // Does nothing while no report list has arrived, and any earlier markers stay on the map.
        if (attendanceReports != null) {
            if (markers.size > 0) {
                for (markerItem in markers) {
                    //如果已经存在则先移除
                    markerItem.remove()
                }
            }
            markers = arrayListOf<Marker>()
            reportsWithCoords = arrayListOf<AttendanceReportBean.DataBean>()
            attendanceReports?.forEach {
                //该数据可能没有坐标
                if (!TextUtils.isEmpty(it.currcoords)) {
                    reportsWithCoords.add(it)
                    // currcoords is "longitude,latitude": "121.47,31.23" becomes LatLng(31.23,
                    // 121.47) before conversion with convertToGaode2.
                    val currcoords = it.currcoords
                    val latLonList = currcoords.split(",")
                    val pointList = LatLng(latLonList[1].toDouble(), latLonList[0].toDouble())
                    val point = LocationManager2.getInstance().convertToGaode2(this, pointList)
                    // 上报位置的Marker坐标
                    val markerPosition = LatLng(point.latitude, point.longitude)
                    val imageUrl = it.imageUrl
                    // The marker snippet is the image urls joined by commas, so ["a", "b"] gives
                    // "a,b".
                    val sbUrlIds = StringBuilder()
                    for (index in imageUrl.indices) {
                        if (index > 0) {
                            sbUrlIds.append("," + imageUrl[index])
                        } else {
                            sbUrlIds.append(imageUrl[index])
                        }
                    }
                    val options = MarkerOptions().position(markerPosition).title(it.addressName)
                        .snippet(sbUrlIds.toString()).icon(
                            BitmapDescriptorFactory.fromBitmap(
                                getScaledBitmap(R.mipmap.icon_location_report, ICON_SCALE_1_6)
                            )
                        )

                    // 设置自定义信息窗口
                    aMap.setInfoWindowAdapter(PreviewInfoWindowAdapter(this))

                    // 设置InfoWindowClickListener监听器
                    aMap.setOnInfoWindowClickListener(PreviewInfoWindowAdapter(this))

                    // The adapter and click listener set just above replace the ones from
                    // initLocationStyle for every marker on the map, and they are set again for
                    // each report with coordinates.
                    val marker = aMap.addMarker(
                        options
                    )
                    markers.add(marker)
                }
            }
        }
    }


    /***** 考勤、拜访、行程 *****/

    override fun onDestroy() {
        super.onDestroy()
        aMapViewGd.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        aMapViewGd.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        aMapViewGd.onResume()
        // Publishes the collected request log to AppConfig.debugData; onPause also appends
        // extraDebugData, which initView resets.
        AppConfig.debugData = requestDebugData
    }

    override fun onPause() {
        super.onPause()
        aMapViewGd.onPause()
        AppConfig.debugData = requestDebugData + AppConfig.extraDebugData
    }

    override fun listener() {
        // 地图类型切换 常规地图|卫星地图
        binding.rgMapModel.setOnCheckedChangeListener { group, checkedId ->
            onMapModeChanged(group, checkedId)
        }

        // 上传位置
        binding.swTrack.setOnCheckedChangeListener { buttonView, isChecked ->
            onTrackSwitchChanged(buttonView, isChecked)
        }

        // 我的轨迹 localfile 数据更新时刷新
        // 使用黏性事件总线
        val stickyLiveData = StickyLiveDataBus
            .getStickyLiveData<String>("trackOverlayRefresh")
        // Each "trackOverlayRefresh" message reloads the track file while tracking is on, so
        // points written to it show up on the map.
        stickyLiveData.observeSticky(this, false) { msg ->
            if (trackEnabled) {
                loadTrackBridge()
            }
        }

        setSearchKeyListener()

        // Clicks on these views are routed to onClick, which branches on the clicked view.
        setOnClickListener(binding.tvMyLocation)
        setOnClickListener(binding.ivSpeechInput)
        setOnClickListener(binding.clLocationSearch)
        setOnClickListener(binding.tvUploadRecode)
        setOnClickListener(binding.tvUploadPosition)
    }

    override fun initView() {
        val title = intent.getStringExtra("title")
        setTitle(title)
        // String?.toString() turns a missing extra into "null", which takes the non-track branch
        // below.
        mode = intent.getStringExtra("typeUrl").toString()
        binding.swTrack.visibility = if (mode == "100102") View.VISIBLE else View.GONE
        if (mode == "100102") {
            // Track mode restores the saved switch state, disables the search container and
            // requests report locations and attendance info.
            trackEnabled = TimerLocationManager.getTrackState()
            binding.swTrack.isChecked = trackEnabled
            binding.clLocationSearch.isEnabled = false

            queryReportLocation()
            queryAttendance()
        } else {
            // Other modes turn the search box into a read-only button that opens the location
            // search page, and hide the my-location and map-type controls.
            binding.cetSearch.hint = getString(R.string.str_hint_search_content)
            binding.cetSearch.isCursorVisible = false
            binding.cetSearch.isFocusable = false
            binding.cetSearch.isFocusableInTouchMode = false
            binding.cetSearch.setOnClickListener { view ->
                openLocationSearch()
            }
            binding.tvMyLocation.visibility = View.GONE
            binding.rgMapModel.visibility = View.GONE
        }

        AppConfig.extraDebugData = ""
    }

    /***** 我的轨迹 *****/
    private fun loadTrackFromLocal() {
        // Each non-empty line of the track file is "latitude,longitude", such as "31.23,121.47".
        // The list is rebuilt from scratch on every call, each point is converted with
        // convertToGaode2, and then drawTrack runs.
        if (!trackEnabled || mode != "100102") return
        trackPoints.clear()
        val polyline = readTrackData()
        if (TextUtils.isEmpty(polyline)) return
        val lnt = polyline!!.split("\n")
        for (i in lnt) {
            if (TextUtils.isEmpty(i)) continue
            val item = i.split(",")
            val currentLatLng = LatLng(item[0].toDouble(), item[1].toDouble())
            val point = LocationManager2.getInstance().convertToGaode2(this, currentLatLng)
            trackPoints.add(LatLng(point.latitude, point.longitude))
        }
        drawTrack()
    }

    /***** 我的轨迹 *****/

    private fun onTrackStateChanged(isChecked: Boolean) {
        // Turning on: the first time only sets hasStarted, and later times clear the map. Both
        // track files are deleted so recording starts empty, and then the timer is scheduled. The
        // start icon uses the points still in memory from the last load.
        if (isChecked) {
            if (hasStarted) clearMarkers() else hasStarted = true
            deleteTrackFile(TimerLocationManager.currGpsLinePath)
            deleteTrackFile(TimerLocationManager.gpsDataLocationPath)
            TimerLocationManager.getInstance().scheduleTimer()
            if (trackPoints.isNotEmpty()) addStartMarker(
                trackPoints[0], R.mipmap.icon_map_start, ICON_SCALE_1_6
            )
        } else {
            // Turning off stops recording and marks the last point with the end icon; with a
            // single point both branches use index 0.
            TimerLocationManager.getInstance().stopTracking()
            if (trackPoints.isNotEmpty()) {
                if (trackPoints.size > 1) {
                    addEndMarker(
                        trackPoints[trackPoints.size - 1], R.mipmap.icon_map_end, ICON_SCALE_1_6
                    )
                } else {
                    addEndMarker(trackPoints[0], R.mipmap.icon_map_end, ICON_SCALE_1_6)
                }
            }
        }
        // Attendance markers are redrawn because clearMarkers above may have removed them.
        drawAttendanceMarkers()
    }

    /**
     * AMap.clear removes every overlay added to the map, including markers and polylines drawn by
     * other features of this screen.
     */
    private fun clearMarkers() = aMap.clear()

    private fun addEndMarker(point: LatLng, icon: Int, scale: Float) = addMarkerWithIcon(
        LatLng(point.latitude - MARKER_OFFSET_LAT, point.longitude - MARKER_OFFSET_LNG), icon, scale
    )

    private fun addMarkerWithIcon(point: LatLng, icon: Int, scale: Float): Marker =
        aMap.addMarker(
            MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromBitmap(getScaledBitmap(icon, scale)))
        )

    /**
     * Scales the drawable through BitmapUtils; 1.6 is used for track and report icons, 1.4 for
     * customers and 1.0 for the current location.
     */
    private fun getScaledBitmap(icon: Int, scale: Float): Bitmap =
        BitmapUtils.drawableToBitmap(resources.getDrawable(icon), scale)

    /**
     * Sends the new switch state as cmdkey OpenGPS or CloseGPS. When closing, the recorded GPS
     * data is split on commas and sent as the "point" list with empty pieces dropped, so "a,,b"
     * gives ["a", "b"]; data without a comma is sent as one item. The reply comes back through
     * onSuccess or onFailed by URL, which update the persisted state and the map.
     */
    private fun uploadTrackSwitch() {
        showRequestLoading()
        val isSwTrackOpen = binding.swTrack.isChecked
        val params = HashMap<String, Any?>().apply {
            this["model"] = "GPS"
            this["cmdkey"] = if (isSwTrackOpen) "OpenGPS" else "CloseGPS"
        }
        val bodyArray = ArrayList<RequestData>()
        if (!isSwTrackOpen) {
            val polyline = TimerLocationManager.readGpsData(PrineNexApp.getContext(), 1)
            Logger.d(tag, "【历史轨迹数据】：$polyline")

            val dataList: MutableList<String?> = ArrayList()
            if (!TextUtils.isEmpty(polyline)) {
                if (polyline.contains(",")) {
                    val lnt = polyline!!.split(",")
                    for (i in lnt) {
                        if (!TextUtils.isEmpty(i)) {
                            dataList.add(i)
                        }
                    }
                } else {
                    dataList.add(polyline)
                }
            }
            bodyArray.addAll(mutableListOf(RequestData("point", dataList)))
        }
        NetworkManager.getInstance()
            .postDatasWithMap("sysa/mobilephone/salesmanage/gps/add.asp", bodyArray, params, this)
    }

    /**
     * An empty response counts as success; any other text shows the failure message.
     */
    private fun onUploadResult(response: String?) {
        hintRequestLoading()
        showToast(
            if (TextUtils.isEmpty(response)) getString(R.string.str_upload_success)
            else getString(R.string.str_upload_fail)
        )
    }

    /**
     * A single point only adds a start icon on top of what is shown. Two or more points clear the
     * map and draw the polyline and start icon. Once the first fix has arrived, they also recentre
     * on the last point and mark it, then redraw the attendance markers that the clear removed.
     */
    private fun drawTrack() {
        if (trackPoints.size == 0) return
        if (trackPoints.size < 2) {
            //只有一个定位点显示起点就行了
            addStartMarker(trackPoints[0], R.mipmap.icon_map_start, ICON_SCALE_1_6)
        } else {
            clearMarkers()
            drawPolyline()
            addStartMarker(trackPoints[0], R.mipmap.icon_map_start, ICON_SCALE_1_6)
            //加载历史的
            if (trackPoints.isNotEmpty() && isFirstLocation) {
                aMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        trackPoints[trackPoints.size - 1], zoomLevel
                    )
                )
                showCurrentLocation(trackPoints[trackPoints.size - 1])
            }
            //绘制考勤数据标记
            drawAttendanceMarkers()
        }
    }


    /**
     * Both modes add the current-location icon, but only the track mode also recentres at the
     * saved zoom.
     */
    private fun showCurrentLocation(point: LatLng) {
        if (mode == "100102") {//我的轨迹才需要
            val icon = R.mipmap.icon_map_curr
            addMarkerWithIcon(point, icon, 1.0f)
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, zoomLevel))
        } else {
            val icon = R.mipmap.icon_map_curr
            addMarkerWithIcon(point, icon, 1.0f)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data is handled; coordinates missing from the result default to
        // 0.0.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_CODE_LOCATION_SEARCH -> {
                    // 处理位置搜索页的返回结果
                    val latitude = data.getDoubleExtra("latitude", 0.0)
                    val longitude = data.getDoubleExtra("longitude", 0.0)
                    val address = data.getStringExtra("address")

                    // 更新搜索框和地图位置
                    binding.cetSearch.setText(address)
                    // The map is cleared, and only the chosen point is marked and centred.
                    clearMarkers()
                    val selectedPoint = LatLng(latitude, longitude)
                    showCurrentLocation(selectedPoint)
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedPoint, zoomLevel))
                }
            }
        }
    }

    // 地图类型切换 常规地图|卫星地图
    private fun onMapModeChanged(group: RadioGroup?, checkedId: Int) {
        // While tracking is on in the track mode, the map is put back to the normal type, so
        // satellite view cannot be chosen.
        val isTrackEnabled = TimerLocationManager.getTrackState()
        if (isTrackEnabled && mode == "100102") {
            binding.rgMapModel.check(R.id.rbNormal)
            return
        }
        when (checkedId) {
            R.id.rbGnss -> aMap.mapType = AMap.MAP_TYPE_SATELLITE
            R.id.rbNormal -> aMap.mapType = AMap.MAP_TYPE_NORMAL
        }
    }

    // 上传位置
    private fun onTrackSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Without GPS the switch is flipped back and no request is sent.
        if (!ServiceManager.isGpsEnabled(this)) {
            showToast(getString(R.string.str_please_open_gps))
            binding.swTrack.isChecked = !isChecked
            return
        }
        if (isChecked) {
            // Turning on also asks for background location permission before the request is sent.
            TimerLocationManager.getInstance().requestBackgroundPermission(this)
        }
        uploadTrackSwitch()
    }

    private fun setCameraChangeListener() {
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {

            }

            override fun onCameraChangeFinish(position: CameraPosition?) {
                if (position != null) {
                    // Every finished move or zoom updates zoomLevel and may trigger a customer
                    // query.
                    zoomLevel = position.zoom
                    Logger.d(tag, "【缩放级别】  " + zoomLevel)
                    //查询周边客户
                    queryAmbitus(position)
                }
            }
        })
    }

    /***为了不会卡顿，满足以下任一条件才查询周边客户:
     * 1.首次查询
     * 2.东北角坐标与上一次相比纬度或经度变化超过0.05
     * 3.缩放级别与上一次不同
     * 4.缩放级别不小于17
     * 我的轨迹不做查询
     **/
    private fun queryAmbitus(position: CameraPosition?) {
        if (mode == "100102") return
        val projection = aMap.projection //1、获取地图可视区域
        val viewRegion = projection.visibleRegion //2、生成可视区域坐标对象
        val farleft = viewRegion.farLeft //3、得到可视区域左上角坐标
        val latLngBounds = viewRegion.latLngBounds //4、生成地理区域坐标对象
        val southwestLatlon = latLngBounds.southwest //5、得到西南角坐标
        val northeastLatlon = latLngBounds.northeast //6、得到东北角坐标

        position?.let {
            val target = it.target//屏幕中心坐标
            Logger.d("TAGmap", "target:   ${target.latitude},${target.longitude}")
            Logger.d(
                "TAGmap", "西南角坐标:   ${southwestLatlon.latitude},${southwestLatlon.longitude}"
            )
            Logger.d(
                "TAGmap", "东北角坐标:   ${northeastLatlon.latitude},${northeastLatlon.longitude}"
            )

            var distanceIs100 = false
            var bearingIs100 = false
            if (lastCameraLatLng != null) {
                distanceIs100 = abs(lastCameraLatLng!!.latitude - northeastLatlon.latitude) > 0.05
                bearingIs100 = abs(lastCameraLatLng!!.longitude - northeastLatlon.longitude) > 0.05
            }


            val zoom = it.zoom
            val hasZoom = zoom == lastZoom
            // Worked case: the last query was at zoom 15, this move is also at 15, and the corner
            // shifted 0.02 on both axes. The bracket is true, every other term is false, and
            // nothing is sent. At zoom 17 or more, a query is sent on every move.
            var isQuery = ((lastCameraLatLng != null && hasZoom && zoom < 17) != true)
                    || (zoom >= 17) || distanceIs100 || bearingIs100
            if (!isQuery) return
            // Corner and zoom are recorded only when a query is sent, so small moves add up until
            // one of them passes 0.05.
            lastCameraLatLng = northeastLatlon
            lastZoom = zoom

            val bodyArray = ArrayList<RequestData>()
            // zoomLevel was just set from this same position, so it equals zoom.
            bodyArray.add(RequestData("zoom", zoomLevel))
            // Points are sent as "longitude,latitude", in the customers' BD-09 (the reply is drawn
            // converted from it).
            val c = LocationManager2.getInstance().toGps(this, target)
            val sw = LocationManager2.getInstance().toGps(this, southwestLatlon)
            val ne = LocationManager2.getInstance().toGps(this, northeastLatlon)
            bodyArray.add(RequestData("pointc", "${c.lon},${c.lat}"))
            bodyArray.add(RequestData("points", "${sw.lon},${sw.lat}"))
            bodyArray.add(RequestData("pointn", "${ne.lon},${ne.lat}"))
            val params = hashMapOf<String, Any?>()
            params["action"] = "init"
            params["cmdkey"] = "Refresh"
            params["model"] = "report"
            // The reply is handled in onSuccess under the ambitus.asp URL.
            NetworkManager.getInstance().postDatasWithMap(
                "sysa/mobilephone/salesManage/custom/ambitus.asp",
                bodyArray,
                params,
                this
            )
        }
    }

    /***** 考勤、拜访、行程 *****/
    private fun queryReportLocation() {
        // Skipped when VersionChecker.isVersion3213OrLater is false; the reply is parsed in
        // onFailed under this URL.
        if (!VersionChecker.isVersion3213OrLater()) return
        //考勤、拜访、行程
        val bodyArray = ArrayList<RequestData>()
        val params = HashMap<String, Any?>().apply {
            this["action"] = "init"
            this["model"] = "report"
        }
        NetworkManager.getInstance()
            .postDatasWithMap("SYSN/view/attendance/myattendance/ReportLocation.ashx", bodyArray, params, this)
    }


    private fun queryAttendance() {
        // Skipped under the same VersionChecker test; the reply is read in onFailed, where it
        // fills attendanceInfo and shows the field-service panel.
        if (!VersionChecker.isVersion3213OrLater()) return
        //考勤、拜访、行程
        val params = HashMap<String, Any?>().apply {
            this["model"] = "home"
        }
        NetworkManager.getInstance()
            .postDatasWithMap("sysn/json/attendance/AttendanceManage.ashx", null, params, this)
    }


    private fun initLocationStyle() {
        // 初始化定位蓝点样式类
        myLocationStyle = MyLocationStyle()
        myLocationStyle.interval(0)

        // 设置圆形区域边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT)
        // 设置圆形区域填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)

        myLocationStyle.myLocationType(1)
        // 使用预置的自定义定位蓝点图标
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromBitmap(
                getScaledBitmap(R.mipmap.icon_map_curr, ICON_SCALE_1_0)
            )
        )
        // 设置是否显示定位小蓝点
        myLocationStyle.showMyLocation(true)

        // 将自定义的定位蓝点样式设置给AMap
        aMap.setMyLocationStyle(myLocationStyle)

        // 启用显示定位蓝点的功能
        aMap.isMyLocationEnabled = true
        // Zoom buttons are hidden; rotation gestures are turned off only in mode "100101".
        aMap.uiSettings.isZoomControlsEnabled = false
        if (mode == "100101") {
            aMap.uiSettings.isRotateGesturesEnabled = false
        }
        // 设置InfoWindowClickListener监听器
        // 周边客户的标记点和我的轨迹
        aMap.setOnInfoWindowClickListener(infoWindowClickListener)
        // 注册Marker的点击事件监听器
        aMap.setOnMarkerClickListener(markerClickListener)
    }

    /**
     * Searches the first page with empty second and third arguments. A non-empty result clears the
     * map and adds one default marker per POI. After that, the current-location icon comes back
     * when tracking is off; otherwise the local track is redrawn. A null or empty result changes
     * nothing.
     */
    private fun searchPoi(query: String) {
        PoiSearchHelper.getInstance().searchFirstPage(query, "", "",
            object : PoiSearchHelper.PoiCallback {
                override fun onPoiResult(result: PoiResult?) {
                    result?.pois?.let {
                        if (it.isNotEmpty()) {
                            clearMarkers()
                            for (poi: PoiItem? in it) {
                                if (poi != null) {
                                    val poiLatLng =
                                        LatLng(poi.latLonPoint.latitude, poi.latLonPoint.longitude)
                                    aMap.addMarker(
                                        MarkerOptions().position(poiLatLng).title(poi.title)
                                            .snippet(poi.snippet)
                                    )
                                }
                            }
                            if (!trackEnabled && currentLatLng != null) {
                                showCurrentLocation(currentLatLng!!)
                            } else {
                                loadTrackBridge()
                            }
                        }
                    }
                }
            })
    }

    private fun setEnglishMapStyle() {
        val aMap = aMap
        aMap.setWorldVectorMapStyle("style_en") // 设置为英文样式
    }

    private fun setSearchKeyListener() {
        binding.cetSearch.setOnKeyListener { v, keyCode, event ->
            handleSearchKey(v, keyCode, event)
        }
    }

    override fun onSuccess(url: String?, method: String?, response: String?) {
        super.onSuccess(url, method, response)
        Logger.d(tag, response)
        // Each reply is added to the request log unless that URL's header is already there, and is
        // then dispatched by URL. Any exception while parsing is printed and then ignored.
        if (requestDebugData.indexOf("******页面路径:$url") == -1) {
            appendDebugData(url, response)
        }
        try {
            when (url) {
                "sysa/mobilephone/salesmanage/gps/add.asp" -> {
                    // Persists the switch state under the track-state key, then copies it into
                    // trackEnabled before the map is updated.
                    val gpsHistoryPolylineMoPoint = TimerLocationManager.getTrackStateKey()
                    SpUtils.encode(
                        gpsHistoryPolylineMoPoint, binding.swTrack.isChecked
                    )
                    Logger.d(
                        tag,
                        SpUtils.decodeBool(TimerLocationManager.getTrackStateKey(), false).toString()
                    )
                    trackEnabled = binding.swTrack.isChecked

                    // Off: the image pick and upload flow starts and pending send data is cleared.
                    // On: the map is cleared and the current location is marked.
                    // onTrackStateChanged then adds the start or end icon.
                    if (!binding.swTrack.isChecked) {
                        requestCameraPermission()
                        TimerLocationManager.getInstance().clearSendData()
                    } else {
                        clearMarkers()
                        currentLatLng?.let { showCurrentLocation(it) }
                    }

                    onTrackStateChanged(binding.swTrack.isChecked)
                }

                "sysa/mobilephone/salesManage/custom/ambitus.asp" -> {
                    // The JSON is read from the method argument; its body.source string holds a
                    // serialized SurroundingCustomersBean.
                    val json = JSONObject(method)
                    val body = json.getJSONObject("body")
                    val source = body.getString("source")
                    val entity = Gson().fromJson(source, SurroundingCustomersBean::class.java)
                    showSurroundingCustomers(entity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailed(url: String?, searchId: Int, response: String?) {
        super.onFailed(url, searchId, response)
        Logger.e(tag, response)
        if (requestDebugData.indexOf("******页面路径:$url") == -1) {
            appendDebugData(url, response)
        }
        try {
            when (url) {
                "SYSN/view/attendance/myattendance/ReportLocation.ashx" -> {
                    // Report locations are parsed here and drawn at once; any parse error ends in
                    // the catch below.
                    val entity = Gson().fromJson(response, AttendanceReportBean::class.java)
                    attendanceReports = entity.data as java.util.ArrayList<AttendanceReportBean.DataBean>
                    drawAttendanceMarkers()
                }

                "sysn/json/attendance/AttendanceManage.ashx" -> {
                    // Only a reply that looks like a JSON object is parsed. It shows the
                    // field-service panel and hides the travel-list row and the record button when
                    // travelList is empty.
                    if (response?.startsWith("{") == true && response?.endsWith("}") == true) {
                        val data = Gson().fromJson(response, AttendanceInfoBean::class.java)
                        attendanceInfo = data
                        binding.llFieldService.visibility = View.VISIBLE
                        if (TextUtils.isEmpty(attendanceInfo!!.travelList)) {
                            binding.llWQLine.visibility = View.GONE
                            binding.tvUploadRecode.visibility = View.GONE
                        }
                    }

                }

                else -> {
                    // Replies for any other URL are shown to the user as a toast.
                    showToast(response)
                    if ("sysa/mobilephone/salesmanage/gps/add.asp" == url) {
                        // Reverts the switch when the server rejects the change, with its listener
                        // detached so the revert sends no request of its own.
                        binding.swTrack.setOnCheckedChangeListener(null)
                        binding.swTrack.isChecked = !binding.swTrack.isChecked
                        binding.swTrack.setOnCheckedChangeListener { buttonView, isChecked ->
                            onTrackSwitchChanged(buttonView, isChecked)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads and redraws the local track; used by the sticky refresh observer and by searchPoi.
     */
    private fun loadTrackBridge() {
        loadTrackFromLocal()
    }

    /**
     * Used by both upload callbacks in uploadImage.
     */
    private fun showUploadResultBridge(response: String?) {
        onUploadResult(response)
    }

    private fun handleSearchKey(
        v: View?, keyCode: Int, event: KeyEvent?
    ): Boolean {
        // Handles only the Enter key-down; other keys return false so the EditText processes them.
        // Enter with text hides the keyboard and runs searchPoi, and both Enter cases consume the
        // event.
        return if (keyCode == KeyEvent.KEYCODE_ENTER && event!!.action == KeyEvent.ACTION_DOWN) {
            val searchText = binding.cetSearch.text.toString()
            // 输入框为空时提示输入搜索内容
            if (TextUtils.isEmpty(searchText)) {
                showToast(getString(R.string.str_hint_search_content))
                return true
            }
            // 关闭输入法
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            searchPoi(binding.cetSearch.text.toString())
            true
        } else {
            false
        }
    }


    private fun drawPolyline() {
        val polyline = PolylineOptions()
        polyline.addAll(trackPoints)
        // 设置折线的样式
        polyline.width(24f) // 线宽
        polyline.color(Color.BLUE) // 线颜色
        polyline.useGradient(false)
        // 在地图上添加折线
        aMap.addPolyline(polyline)
    }

    private fun reportsLoadAfterUpload() {
        queryReportLocation()
    }


    /**
     * The current coordinates may be null before the first fix; the result comes back to
     * onActivityResult under REQUEST_CODE_LOCATION_SEARCH.
     */
    private fun openLocationSearch() {
        val intent = Intent(this, LocationSearchActivity::class.java)
        intent.putExtra("latitude", currentLatLng?.latitude)
        intent.putExtra("longitude", currentLatLng?.longitude)
        startActivityForResult(intent, REQUEST_CODE_LOCATION_SEARCH)
    }

    /**
     * Called from MediaPickCallback. It compresses the picked image into the image's own
     * directory, passing 100 to ignoreBy and filtering out GIF paths with isNotGifImage. Loading
     * shows on start and is hidden on error; on success the output file goes to uploadImage.
     */
    fun compressImageBridge(imagePath: String?) {
        // 原文件
        imagePath?.let { File(it) }?.let {
            ImageCompressor.with(this).load(it)
                .setTargetDir(it.parent).ignoreBy(100).filter { path: String? ->
                    isNotGifImage(path)
                }.setCompressListener(object : CompressListener {
                    override fun onStart() {
                        showRequestLoading()
                    }

                    override fun onSuccess(file: File?) {
                        uploadImage(file)
                    }

                    override fun onError(e: Throwable?) {
                        hintRequestLoading()
                    }
                }).launch()
        }
    }

    /**
     * True only for a non-empty path that does not end in ".gif", in any letter case.
     */
    private fun isNotGifImage(imagePath: String?): Boolean {
        return !TextUtils.isEmpty(imagePath) && !imagePath!!.lowercase(
            Locale.getDefault()
        ).endsWith(".gif")
    }


    /**
     * Reads the internal file at currGpsLinePath, the same file onTrackStateChanged deletes when
     * recording restarts.
     */
    private fun readTrackData(): String? {
        return FileUtils.readInternalFileIfExists(
            PrineNexApp.getContext(), TimerLocationManager.currGpsLinePath
        )
    }

    private fun deleteTrackFile(key: String) {
        FileUtils.deleteInternalFile(PrineNexApp.getContext(), key)
    }

    override fun getLayoutView(): View {
            // Assigns binding; every other use of binding needs this to have run first.
            binding = ActivityGdTrackOverlayBinding.inflate(layoutInflater)
            return binding.root
        }

    /**
     * Adds a header with the stored localurl and the URL, followed by the response, to the request
     * log.
     */
    private fun appendDebugData(url: String?, response: String?) {
        requestDebugData = requestDebugData + "******页面路径:" + SpUtils.decodeString("localurl", "") + url + "\r\n"
        requestDebugData = requestDebugData + "====响应内容====\r\n" + response + "\r\n"
    }

    companion object {
        /**
         * Offset in degrees applied to the start and end icons; see addStartMarker.
         */
        private const val MARKER_OFFSET_LAT = 0.000004
        private const val MARKER_OFFSET_LNG = 0.000004
        private const val ICON_SCALE_1_6 = 1.6f
        private const val ICON_SCALE_1_4 = 1.4f
        private const val ICON_SCALE_1_0 = 1.0f
        /**
         * Links openLocationSearch to the matching branch in onActivityResult.
         */
        private const val REQUEST_CODE_LOCATION_SEARCH = 2000
    }

}
