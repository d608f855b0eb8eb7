/*
 * Lets the user pick a point on an AMap map and hands it back to the calling screen. onCreate
 * wires the map view, sets the map style, registers the camera listener and asks for GPS and
 * location permission; once permission is granted, the first valid location fix centers the
 * camera. Every finished camera move stores its target in selectedLatLng and reverse geocodes it
 * into address, which is shown in tvLocationInfo. A city-and-keyword search fills the bottom-sheet
 * list, and tapping a row moves the camera, which feeds the same camera path. The right title icon
 * converts selectedLatLng with LocationManager2.toGps and returns it with address as RESULT_OK.
 */
package com.prinenex.erpmobile.ui.activity.amap

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.jsbridge.ServiceManager
import app.location.LocationManager2
import app.location.PoiSearchHelper
import app.map.LocationInfoWindowAdapter
import app.util.BitmapUtils
import app.util.Logger
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityMarkLoactionBinding
import com.prinenex.erpmobile.entity.LocationSearchBean
import com.prinenex.work.base.BaseActivity
import permission.PermissionCallback
import permission.PermissionRequest
import permission.PermissionRationale

class MarkLocationActivity : BaseActivity() {

    private lateinit var mMapView: MapView
    private lateinit var aMap: AMap
    /**
     * The current pick. It is written by finished camera moves, location fixes, list taps and the
     * my-location button. It stays null until one of these happens, and onRightIconRightClick
     * returns a result only when it is non-null.
     */
    private var selectedLatLng: LatLng? = null
    /**
     * Set by the first valid fix in startLocationTracking, so only that fix moves the camera.
     * Later fixes update selectedLatLng but leave the user's panning alone.
     */
    private var isLocationCentered: Boolean = false
    private lateinit var myLocationStyle: MyLocationStyle
    /**
     * Built by showMarker and reused by showMarkerInfo, so it is null until showMarker has run.
     */
    private var markerOptions: MarkerOptions? = null
    private lateinit var mAdapter: BaseQuickAdapter<LocationSearchBean, BaseViewHolder>

    private lateinit var binding: ActivityMarkLoactionBinding

    private val tag = "TAG11111111"

    /**
     * Starts at 18 and is replaced by the zoom of each finished camera move. It is the zoom used
     * when the first location fix centers the map.
     */
    private var zoomLevel: Float = 18F

    /**
     * Text from the most recent reverse-geocode callback, or an empty string when that callback
     * gave null. It is returned as the "address" extra.
     */
    private var address: String = ""


    /**
     * Returning false leaves the map's default marker-click handling in place after the info
     * window is opened.
     */
    private val markerClickListener = AMap.OnMarkerClickListener { marker ->
        marker.showInfoWindow()
        return@OnMarkerClickListener false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mark_loaction
    }

    /**
     * binding is assigned here, and initView, listener and the click handlers all read it, so this
     * must run before any of them.
     */
    override fun getLayoutView(): View {
        binding = ActivityMarkLoactionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        val title = intent.getStringExtra("title")
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }
        // The sheet starts hidden. The callback registered in listener turns any later HIDDEN
        // state into COLLAPSED.
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN)
        mAdapter = object : BaseQuickAdapter<LocationSearchBean, BaseViewHolder>(
            R.layout.adapter_item_address,
            null
        ) {
            // ivSelect is shown only for the row flagged isCurrentLocation, and the item-click
            // handler sets that flag on exactly one row. The address line is removed when the
            // item's address is empty.
            override fun convert(holder: BaseViewHolder, item: LocationSearchBean) {
                val ivSearch = holder.getView<ImageView>(R.id.ivSearch)
                //这个图标是不需要显示的
                holder.setGone(R.id.ivSearch, true)
                if (item.isCurrentLocation) {
                    //那个是被选中的
                    holder.setVisible(R.id.ivSelect, true)
                } else {
                    holder.setGone(R.id.ivSelect, true)
                }
                holder.setText(R.id.tvSearchTitle, item.title)
                    .setText(R.id.tvSearchAddress, item.address)
                    .setGone(R.id.tvSearchAddress, TextUtils.isEmpty(item.address))
            }
        }
        binding.rvSearchLocation.adapter = mAdapter
        // Shown whenever the adapter holds no rows, for example after a search that found nothing.
        val viewNotData = getViewNotData(0, false, getString(R.string.str_not_find_result))
        mAdapter.setEmptyView(viewNotData)
    }


    /**
     * GPS is checked before any permission prompt. If GPS is off, only a toast appears, and since
     * onCreate is the only caller, tracking will not start for this activity instance. Tracking
     * starts only when every requested permission is granted; a partial grant or a denial shows a
     * toast instead.
     */
    private fun requestLocationPermission() {
        if (!ServiceManager.isGpsEnabled(this)) {
            showToast(getString(R.string.str_please_open_gps))
            return
        }
        PermissionRequest.with(this)
            .rationale(
                PermissionRationale(
                    getString(R.string.str_use_location_permission),
                    getString(R.string.str_location_customers_address)
                )
            )
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .request(object : PermissionCallback{
                override fun onDenied(permissions: MutableList<String>, denyForever: Boolean) {
                    super.onDenied(permissions, denyForever)
                    showToast(getString(R.string.str_please_open_location_permission))
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        startLocationTracking()
                    } else {
                        showToast(getString(R.string.str_please_open_location_permission))
                    }
                }
            })
    }

    /**
     * Empty fields become "". The province is dropped when it equals the city, to avoid repeating
     * the name. Example: province "X", city "Y", district "Z" and snippet "S" give "XYZS", while
     * province "Y" with city "Y" gives "YZS".
     */
    private fun buildAddress(poi: PoiItem): String {
        var provinceName = if (TextUtils.isEmpty(poi.provinceName)) "" else poi.provinceName
        var cityName = if (TextUtils.isEmpty(poi.cityName)) "" else poi.cityName
        val adName = if (TextUtils.isEmpty(poi.adName)) "" else poi.adName
        val street = if (TextUtils.isEmpty(poi.snippet)) "" else poi.snippet
        val address = if (provinceName == cityName) {
            cityName + adName
        } else {
            provinceName + cityName + adName
        }
        return address + street
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMapView = findViewById(R.id.amapView)
        // The MapView must receive onCreate with the saved state before its map is read on the
        // next line.
        mMapView.onCreate(savedInstanceState)
        aMap = mMapView.map
        setMapStyle()
        setupCameraListener()

        // The style and camera listener are set before permission is requested, so camera moves
        // caused by location tracking are already geocoded.
        requestLocationPermission()
    }

    /**
     * The MapView is forwarded each activity lifecycle call so it can save its state, pause and
     * resume rendering, and release its resources.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun listener() {
        setOnClickListener(binding.ivSearch)
        setOnClickListener(binding.tvMyLocation)
        setOnClickListener(binding.tvWindowControl)
        // The radio group switches between satellite and normal map types.
        binding.rgMapModel.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbGnss -> {
                    aMap.mapType = AMap.MAP_TYPE_SATELLITE
                }
                R.id.rbNormal -> {
                    aMap.mapType = AMap.MAP_TYPE_NORMAL
                }
            }
        }
        // Returning true consumes every touch on the list container, so touches there do not reach
        // the map underneath.
        binding.clSearchList.setOnTouchListener { v, event -> true }
        getBottomSheetBehavior().addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // Keeps the toggle text in step with the sheet's state. Bouncing HIDDEN back to
            // COLLAPSED means a swipe cannot dismiss the sheet entirely.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.tvWindowControl.setText(getString(R.string.str_hide_list))
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.tvWindowControl.setText(getString(R.string.str_show_list))
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED)
                    }
                }
            }
        })
        // Moves the camera to the row's point without changing the zoom. The camera-finish
        // listener then re-stores selectedLatLng and geocodes it. The tapped row is then marked as
        // selected, and the list is toggled, which collapses it when it is expanded.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            //将选中的定位点移动到地图的中间
            val location = mAdapter.getItem(position) as LocationSearchBean
            val latLng = LatLng(location.latitude, location.longitude)
            selectedLatLng = latLng
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
            try {
                val itemCount = mAdapter.data.size
                for (i in 0 until itemCount) {
                    val locationSearchBean = mAdapter.getItem(i) as LocationSearchBean
                    locationSearchBean.isCurrentLocation = i == position
                }
                mAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                //可能会存在没有值的情况
            }
            toggleListVisibility()
        }
    }

    /**
     * Only onCameraChangeFinish does any work. Any settled pan or zoom, whether made by the user
     * or by code, becomes the new selection and starts a reverse geocode.
     */
    private fun setupCameraListener() {
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {}
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                if (cameraPosition == null) {
                    return
                }
                zoomLevel = cameraPosition.zoom
                val latLng = cameraPosition.target
                selectedLatLng = latLng

                // Reverse geocode the location to get address
                reverseGeocode(latLng)
            }
        })
    }

    private fun setMapStyle() {
        // To switch to an English map style
        aMap.setWorldVectorMapStyle("style_en")
    }

    /**
     * The result arrives through a callback. A null address clears the address field but leaves
     * the label's previous text and visibility untouched.
     */
    private fun reverseGeocode(lng: LatLng) {
        val latLonPoint = LatLonPoint(lng.latitude, lng.longitude)
        LocationManager2.getLazyInstance().reverseGeocode(
            this,
            latLonPoint,
            object : LocationManager2.AddressCallback {
                override fun onAddress(address: String?) {
                    Logger.log("TAG-CurrentPosition", address)
                    this@MarkLocationActivity.address = address ?: ""
                    if (address != null) {
                        binding.tvLocationInfo.visibility = View.VISIBLE
                        binding.tvLocationInfo.setText(address)
                    }
                }
            })
    }


    /**
     * Fixes are ignored unless both coordinates are above zero. Example: a first fix at (31.2,
     * 121.5) moves the camera there at zoomLevel, and a later fix only overwrites selectedLatLng
     * until the next camera move replaces it again.
     */
    private fun startLocationTracking() {
        aMap.addOnMyLocationChangeListener { location ->
            val currentLatLng = LatLng(location.latitude, location.longitude)
            if (location.latitude > 0 && location.longitude > 0) {
                //不等于0的时候才能移动
                selectedLatLng = currentLatLng
                if (!isLocationCentered) {
                    isLocationCentered = true
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel))
                }
            }
        }
        setupMyLocationStyle()
        setupCameraListener()
    }

    /**
     * Configures the built-in my-location layer whose updates reach startLocationTracking's
     * listener. The accuracy circle is transparent and the location dot is not shown, zoom buttons
     * and rotate gestures are turned off, and markerClickListener is attached.
     */
    private fun setupMyLocationStyle() {
        // Set location style
        myLocationStyle = MyLocationStyle()
        myLocationStyle.interval(0)
        // Set accuracy circle border color to transparent
        myLocationStyle.strokeColor(Color.TRANSPARENT)
        // Set accuracy circle fill color to transparent
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        //同时，也没有显示
        myLocationStyle.showMyLocation(false)
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromBitmap(loadScaledBitmap(R.mipmap.icon_map_curr, 1F))
        )
        aMap.setMyLocationStyle(myLocationStyle)
        aMap.isMyLocationEnabled = true
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false
        // Add marker click listener
        aMap.setOnMarkerClickListener(markerClickListener)
    }


    /**
     * The scale is passed straight to BitmapUtils.drawableToBitmap; both callers pass 1F.
     */
    private fun loadScaledBitmap(resId: Int, scale: Float): Bitmap {
        val originalBitmap = BitmapUtils.drawableToBitmap(resources.getDrawable(resId),scale)
        return originalBitmap
    }

    /**
     * aMap.clear() removes every overlay before the new marker is added, so at most this one
     * marker remains from here. It also replaces markerOptions for showMarkerInfo.
     */
    private fun showMarker(latLng: LatLng) {
        markerOptions = MarkerOptions()
            .position(latLng)
        markerOptions?.draggable(false)
        markerOptions?.icon(
            BitmapDescriptorFactory.fromBitmap(
                loadScaledBitmap(R.mipmap.icon_map_curr, 1F)
            )
        )
        markerOptions?.setFlat(false)
        aMap.clear()
        aMap.addMarker(markerOptions)
    }


    /**
     * Relies on showMarker having set markerOptions. It sets the snippet and an info-window
     * adapter built with the address, then adds a marker from those options and opens its window.
     */
    private fun showMarkerInfo(address: String) {
        markerOptions?.title("")?.snippet(address)
        val locationInfoWindow = LocationInfoWindowAdapter(this, address)
        aMap.setInfoWindowAdapter(locationInfoWindow)
        val marker = aMap.addMarker(markerOptions)
        marker.showInfoWindow()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The checks run in this order: GPS, city, then address. Each failure toasts the field's
        // hint or a GPS message and stops. The keyboard is hidden before the search starts.
        if (v == binding.ivSearch) {//搜索地址
            if (!ServiceManager.isGpsEnabled(this)) {
                showToast(getString(R.string.str_please_open_gps))
                return
            }
            val city = binding.cetSearchCity.text.toString()
            if (TextUtils.isEmpty(city)) {
                showToast(binding.cetSearchCity.hint.toString())
                return
            }
            val address = binding.cetSearchAddress.text.toString()
            if (TextUtils.isEmpty(address)) {
                showToast(binding.cetSearchAddress.hint.toString())
                return
            }
            val inputManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(
                currentFocus?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )

            searchLocation(city, address)
        } else if (v == binding.tvMyLocation) {
            if (!ServiceManager.isGpsEnabled(this)) {
                showToast(getString(R.string.str_please_open_gps))
                return
            }
            // A one-shot fix from LocationManager2. The loading view is closed on every callback.
            // The camera moves only when errorCode is 0 and both coordinates are above zero, and
            // that move then flows through the camera-finish path.
            showRequestLoading()
            LocationManager2.getLazyInstance().startLocating(object : LocationManager2.LocationCallback {
                override fun onLocation(aLocation: AMapLocation) {
                    hintRequestLoading()
                    if (aLocation.errorCode == 0 && aLocation.latitude > 0 && aLocation.longitude > 0) {
                        val latLng = LatLng(aLocation.latitude, aLocation.longitude)
                        selectedLatLng = latLng
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
                    }
                }
            })
        } else if (v == binding.tvWindowControl) {
            //这个就要控制那个底部的弹出框了
            toggleListVisibility()
        }
    }


    //根据地址搜索
    private fun searchLocation(city: String, address: String) {
        // A null result just closes the loading view and keeps the old list. Otherwise non-null
        // POIs are mapped to rows that replace the list, and an empty result clears the list so
        // the empty view appears.
        showRequestLoading()
        PoiSearchHelper.getLazyInstance().searchPoi(
            address,
            "", city, 20, 1, object : PoiSearchHelper.PoiCallback {
                override fun onPoiResult(poiResult: PoiResult?) {
                    hintRequestLoading()
                    if (poiResult == null) {
                        return
                    }
                    val locationSearchBeans = poiResult.pois
                    if (locationSearchBeans.isNotEmpty()) {
                        val searchBeans = arrayListOf<LocationSearchBean>()
                        for (temp in locationSearchBeans) {
                            if (temp == null) {
                                continue
                            }
                            val locationBean = LocationSearchBean()
                            locationBean.address = buildAddress(temp)
                            locationBean.adName = temp.adName
                            locationBean.cityCode = temp.cityCode
                            locationBean.cityName = temp.cityName
                            locationBean.title = temp.title
                            locationBean.latitude = temp.latLonPoint.latitude
                            locationBean.longitude = temp.latLonPoint.longitude
                            searchBeans.add(locationBean)
                        }
                        mAdapter.setNewInstance(searchBeans)
                    } else {
                        //一条也没有
                        mAdapter.data.clear()
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        )
    }

    /**
     * Looks up the behavior attached to clLocationList on every call instead of caching it.
     * BottomSheetBehavior.from throws if that view has no such behavior.
     */
    private fun getBottomSheetBehavior(): BottomSheetBehavior<ConstraintLayout> {
        return BottomSheetBehavior.from<ConstraintLayout>(binding.clLocationList)
    }

    /**
     * Only the COLLAPSED state expands. Every other state, including expanded, dragging, settling
     * or hidden, collapses. The button text is set here as well as in the sheet callback.
     */
    private fun toggleListVisibility() {
        //这个就是动画隐藏和展示
        val bottomSheetState = getBottomSheetBehavior().state
        if (bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            //现在是隐藏的
            getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
            binding.tvWindowControl.setText(getString(R.string.str_hide_list))
        } else {
            getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED)
            binding.tvWindowControl.setText(getString(R.string.str_show_list))
        }
    }

    override fun initData() {

    }

    /**
     * With no selection the activity finishes without setResult, so the caller receives
     * RESULT_CANCELED. Otherwise the point is converted by toGps, and its lat, lon and the current
     * address, which may be empty, are returned.
     */
    override fun onRightIconRightClick() {
        if (selectedLatLng != null) {
            val intent = Intent()
            val gps = LocationManager2.getLazyInstance()
                .toGps(this, LatLng(selectedLatLng!!.latitude, selectedLatLng!!.longitude))
            intent.putExtra("latitude", gps.lat)
            intent.putExtra("longitude", gps.lon)
            intent.putExtra("address", address)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

}
