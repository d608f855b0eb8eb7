/*
 * Shows a map with the device's position as the start and a destination taken from the intent as
 * the end, and can request a link for sharing a driving route. onCreate reads the destination,
 * prepares the map, the route search and the share search, then starts locating. A successful fix
 * sets startPoint, places both markers and animates the camera to fit them; every branch of that
 * callback ends the loading animation. Tapping the routing view calls shareRoute, which does
 * nothing until a fix has set startPoint. The ShareSearch callbacks load the returned link into
 * mUrlView or show the error code, and the activity's lifecycle calls are passed on to the
 * MapView.
 */
package com.prinenex.erpmobile.ui.activity.amap

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.location.LocationManager2
import app.util.BitmapUtils
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.amap.api.services.share.ShareSearch
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityMapRoutingBinding
import com.prinenex.work.base.BaseActivity

class RoutingAMapActivity : BaseActivity(), AMap.OnMapClickListener, RouteSearch.OnRouteSearchListener,
    ShareSearch.OnShareSearchListener {
    companion object {
        const val TAG = "RoutingAMapActivity"
    }

    private lateinit var mapView: MapView

    private lateinit var aMap: AMap

    private var currentLatLng: LatLng? = null
    private var hasLocation = false

    private var routeSearch: RouteSearch? = null
    private var driveRouteResult: DriveRouteResult? = null
    private var busRouteResult: BusRouteResult? = null
    private var walkRouteResult: WalkRouteResult? = null

    /**
     * Set only inside the successful location callback, so shareRoute must check isInitialized
     * before using it.
     */
    private lateinit var startPoint: LatLonPoint
    /**
     * Set in onCreate from the lat and lng extras before locating starts, so addMarkers can always
     * read it.
     */
    private lateinit var endPoint: LatLonPoint

    private var shareSearch: ShareSearch? = null

    /**
     * Route mode handed to ShareDrivingRouteQuery; read from the "type" extra, defaulting to 0.
     */
    private var type = 0
    private var lat = 0.0
    private var lng = 0.0

    private lateinit var binding: ActivityMapRoutingBinding
    private var zoomLevel = 16.0f
    private var address = ""
    /**
     * Orders two points into a southwest and northeast corner, whatever order they are passed in.
     * For example, (31.2, 121.5) and (30.9, 121.8) give southwest (30.9, 121.5) and northeast
     * (31.2, 121.8).
     */
    private fun buildBounds(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double
    ): LatLngBounds {
        var ac = lat1
        var bd = lng1
        var cd = lat2
        var dd = lng2
        // After these swaps, ac and bd hold the larger latitude and longitude, and cd and dd hold
        // the smaller ones.
        if (ac<cd){
            ac=lat2
            cd=lat1
        }
        if (bd<dd){
            bd=lng2
            dd=lng1
        }
        return LatLngBounds(
            LatLng(cd, dd),
            LatLng(ac, bd)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_map_routing
    }

    override fun initView() {
    }

    override fun getLayoutView(): View {
        binding = ActivityMapRoutingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is missing, calling toString on null gives the text "null", which later
        // becomes the share's destination name.
        address = intent.getStringExtra("address").toString()
        type = intent.getIntExtra("type", 0)
        // Missing coordinates default to 0.0, and the end marker is placed there.
        lat = intent.getDoubleExtra("lat", 0.0)
        lng = intent.getDoubleExtra("lng", 0.0)
        endPoint = LatLonPoint(lat, lng)
        mapView = findViewById<View>(R.id.amapView) as MapView
        // The MapView must get onCreate before mapView.map is read on the next step.
        mapView.onCreate(savedInstanceState)

        aMap = mapView.map

        setMapStyle()
        // If RouteSearch construction throws, routeSearch stays null, and the safe call below
        // skips setting the listener.
        try {
            routeSearch = RouteSearch(this)
            routeSearch?.setRouteSearchListener(this)
        } catch (e: AMapException) {
            e.printStackTrace()
        }
        setMapClickListener()

        // Every path of the location callback below hides this again: a failed fix, a finished
        // camera move and a cancelled camera move.
        showLoadingAnim()
        // 开启定位

        LocationManager2.getLazyInstance().  startLocating(object : LocationManager2.LocationCallback {
            override fun onLocation(location: AMapLocation) {
                // On any other error code, only the loading animation is hidden, so no markers
                // appear and startPoint stays unset.
                if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                    currentLatLng = LatLng(location.latitude,location.longitude)
                    startPoint = LatLonPoint(location.latitude,location.longitude)
                    // The camera then animates over 1000 ms to the bounds built from the fix and
                    // the destination, using 400 px of padding.
                    addMarkers()
                    // 移动地图镜头至展示我的位置与起点 终点
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
            buildBounds(
                location.latitude,
                location.longitude,
                lat,
                lng
            ),400),1000,object : AMap.CancelableCallback {
                        override fun onFinish() {
                            hintLoadingAnim()
                        }

                        override fun onCancel() {
                            hintLoadingAnim()
                        }
                    })
                }else{
                    hintLoadingAnim()
                }
            }
        })

        // If this throws, shareSearch stays null, and the safe call in shareRoute makes sharing do
        // nothing.
        try {
            shareSearch = ShareSearch(applicationContext)
            shareSearch!!.setOnShareSearchListener(this)
        } catch (e: AMapException) {
            e.printStackTrace()
        }
    }

    private fun addMarkers() {
        // 添加起点marker
        aMap.addMarker(
            MarkerOptions()
                .position(startPoint.toLatLng())
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        getDrawableBitmap(
                            R.mipmap.map_start,
                            1.1f
                        )
                    )
                )
        )
        // 添加终点位置marker
        aMap.addMarker(
            MarkerOptions()
                .position(endPoint.toLatLng())
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        getDrawableBitmap(
                            R.mipmap.map_end,
                            1.1f
                        )
                    )
                )
        )
    }


    private fun setMapStyle() {
        aMap.setWorldVectorMapStyle("style_en")
    }


    private fun setMapClickListener() {
        aMap.setOnMapClickListener(this)
    }

    /**
     * Loads the drawable resource and passes it with the scale to BitmapUtils; the markers use a
     * scale of 1.1.
     */
    private fun getDrawableBitmap(resource: Int, scale: Float): Bitmap {
        var drawableResource = this.resources.getDrawable(resource)
        return BitmapUtils.drawableToBitmap(drawableResource, scale)
    }

    private fun shareRoute() {
        // Before the first successful fix there is no start point, so the share request is
        // skipped.
        if (!::startPoint.isInitialized) return
        //位置信息
        val shareFromAndTo = ShareSearch.ShareFromAndTo(startPoint, endPoint)
        shareFromAndTo.fromName = getString(R.string.str_my_position)
        shareFromAndTo.toName = address
        //参数2：路径规划的模式，参考build-in constants中的路径规划模式
        val query = ShareSearch.ShareDrivingRouteQuery(shareFromAndTo, type)
        // The request runs asynchronously, and its result arrives in
        // onDrivingRouteShareUrlSearched.
        shareSearch?.searchDrivingRouteShareUrlAsyn(query)
    }

    /**
     * 跳转至周边客户
     */
    private fun openAroundCustomer(view: View) {
        // The view parameter is there only so this method matches the click-listener signature
        // used in listener.
        val intent = Intent(this, GDTrackOverlayActivity::class.java)
        intent.putExtra("title", getString(R.string.str_around_customer))
        intent.putExtra("typeUrl", "100101")
        startActivity(intent)
    }

    override fun onMapClick(latLng: LatLng?) {

    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {

    }

    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {

    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {

    }

    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {

    }

    override fun listener() {
        // Method references connect the two views to the share action and to the nearby-customer
        // screen.
        binding.tvRouting.setOnClickListener(this::onShareClick)
        binding.tvRound.setOnClickListener(this::openAroundCustomer)
    }

    /**
     * All six share callbacks follow one pattern: only code 1000 loads the returned string into
     * mUrlView, with !! assuming it is non-null, and any other code is shown as a toast.
     */
    override fun onLocationShareUrlSearched(string: String?, errorCode: Int) {
        if (errorCode == 1000) {
            binding.mUrlView.loadUrl(string!!)
        } else {
            showToast(errorCode.toString())
        }
    }

    override fun onNaviShareUrlSearched(string: String?, errorCode: Int) {
        if (errorCode == 1000) {
            binding.mUrlView.loadUrl(string!!)
        } else {
            showToast(errorCode.toString())
        }
    }

    override fun onPoiShareUrlSearched(string: String?, errorCode: Int) {
        if (errorCode == 1000) {
            binding.mUrlView.loadUrl(string!!)
        } else {
            showToast(errorCode.toString())
        }
    }

    private fun onShareClick(view: View) {
        shareRoute()
    }

    override fun onBusRouteShareUrlSearched(string: String?, errorCode: Int) {
        if (errorCode == 1000) {
            binding.mUrlView.loadUrl(string!!)
        } else {
            showToast(errorCode.toString())
        }
    }

    override fun onWalkRouteShareUrlSearched(string: String?, errorCode: Int) {
        if (errorCode == 1000) {
            binding.mUrlView.loadUrl(string!!)
        } else {
            showToast(errorCode.toString())
        }
    }

    /**
     * This is the callback for the driving-route request that shareRoute sends.
     */
    override fun onDrivingRouteShareUrlSearched(string: String?, errorCode: Int) {
        if (errorCode == 1000) {
            binding.mUrlView.loadUrl(string!!)
        } else {
            showToast(errorCode.toString())
        }
    }

    /**
     * Each lifecycle override here passes the event on to the MapView so that the map keeps in
     * step with the activity.
     */
    public override fun onResume() {
        super.onResume()
        mapView.onResume()
    }


    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }


    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    /**
     * 把LatLonPoint对象转化为LatLng对象
     */
    private fun LatLonPoint.toLatLng(): LatLng {
        // Copies the latitude and longitude into the map model's LatLng type, which marker
        // positions require.
        return LatLng(this.latitude, this.longitude)
    }
}
