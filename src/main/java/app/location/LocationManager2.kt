/*
 * Wraps AMap positioning, reverse geocoding and coordinate conversion in one lazily created
 * singleton. startLocating registers a LocationCallback and starts the client; the first fix goes
 * to that callback and then locating stops. reverseGeocode stores the caller's context and
 * callback, counts an outstanding search, and starts an asynchronous AMap query. geocodeListener
 * answers with AMap's formatted address, or falls back to AddressHelper when that is empty, then
 * decrements the counter. It releases the stored context when the counter reaches zero. Callbacks
 * and context are shared fields, so a later request replaces the callback of an earlier one still
 * in flight.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.jsbridge.ServiceManager
import app.util.Logger
import app.util2.AddressHelper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.entity.GPS
import kotlin.LazyThreadSafetyMode

class LocationManager2 {

    /**
     * Receives a single fix per startLocating call, because dispatchLocation stops the client
     * right after delivering it.
     */
    interface LocationCallback {
        fun onLocation(location: AMapLocation)
    }


    private var context: Context? = null
    private lateinit var mLocationClient: AMapLocationClient
    /**
     * Long-lived address callback; it is overwritten by each non-attendance reverseGeocode call
     * and never cleared.
     */
    private var geocodeCallback: AddressCallback? = null // 高德逆地址
    private var locationCallback: LocationCallback? = null // 高德定位回调
    /**
     * One-shot callback; the listener clears it after its first delivery.
     */
    private var pendingCallback: AddressCallback? = null // 如果是上班下班 取这个
    /**
     * Incremented per reverseGeocode call and decremented per result; the context is released only
     * when it reaches zero.
     */
    private var pendingSearches = 0 // 未返回的逆地址搜索数

    init {
        initLocationClient()
    }

    /**
     * Shared by every GeocodeSearch, so results cannot be matched to the request that produced
     * them.
     */
    private val geocodeListener = object : GeocodeSearch.OnGeocodeSearchListener {
        override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
            // 拼接中文地址
            val formatAddress: String = if ((rCode
                    == AMapException.CODE_AMAP_SUCCESS)
                && result != null && result.regeocodeAddress != null
                && result.regeocodeAddress.formatAddress != null
            ) {
                // Only reached when the result code is success and regeocodeAddress and its
                // formatAddress are non-null.
                val regeocodeAddress = result.regeocodeAddress
                var address = ""
                val province = regeocodeAddress.province
                if (!TextUtils.isEmpty(province)) { // 判断字符串是否为空
                    address += province
                }
                val city = regeocodeAddress.city
                if (!TextUtils.isEmpty(city)) {
                    address += city
                }
                val district = regeocodeAddress.district
                if (!TextUtils.isEmpty(district)) {
                    address += district
                }
                val township = regeocodeAddress.township
                if (!TextUtils.isEmpty(township)) {
                    address += township
                }
                val neighborhood = regeocodeAddress.neighborhood
                if (!TextUtils.isEmpty(neighborhood)) {
                    address += neighborhood
                }
                val building = regeocodeAddress.building
                if (!TextUtils.isEmpty(building)) {
                    address += building
                }
                val streetNumber = regeocodeAddress.streetNumber
                val street = streetNumber.street
                if (!TextUtils.isEmpty(street)) {
                    address += street
                }
                val number = streetNumber.number
                if (!TextUtils.isEmpty(number)) {
                    address += number
                }
                val direction = streetNumber.direction
                if (!TextUtils.isEmpty(direction)) {
                }
                // This concatenated string is only logged; the value delivered to callbacks is
                // AMap's formatAddress.
                Logger.d("TAG_Location", address)
                result.regeocodeAddress.formatAddress
            } else {
                ""
            }

            // 高德返回正常中文地址
            if (formatAddress != "") {
                // Attendance callers get the address once; geocodeCallback may also fire with the
                // same address.
                if (pendingCallback != null) { // 上班下班走这里
                    pendingCallback?.onAddress(formatAddress)
                    pendingCallback = null
                }
                geocodeCallback?.onAddress(formatAddress) // 回调内部处理
            } else {
                // 高德返回的是空 , 百度逆地址
                AddressHelper.instance.resolveAddress(context as Activity) {
                    var address = ""
                    // Pieces are joined in reverse order without separators, e.g. "A, B, C"
                    // becomes "CBA".
                    val split = it.address.split(", ") // 百度返回用逗号拼接 , 按逗号切分后倒序拼接
                    for (i in split.size downTo 1) {
                        address += split[i - 1]
                    }
                    if (pendingCallback != null) {
                        pendingCallback?.onAddress(address)
                        pendingCallback = null
                    }
                    geocodeCallback?.onAddress(address)
                }
            }
            // Once no search is outstanding, the caller's context is no longer needed.
            pendingSearches--
            if (pendingSearches <= 0) {
                // Clamping keeps extra or unmatched results from leaving the counter negative.
                pendingSearches = 0
                context = null
            }
        }

        // Forward geocoding results are ignored; this class only issues reverse queries.
        override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) { }
    }

    /**
     * 火星坐标系 (GCJ-02) 与 百度坐标系 (BD-09)的转换
     * 即 高德 转 百度
     * @param gcjLng 经度
     * @param gcjLat 纬度
     * @return 百度坐标
     */
    fun gcj02ToBd09(gcjLng: Double, gcjLat: Double) : GPS{
        // Multiplies π by 3000/180; this factor feeds the small sine and cosine corrections below.
        val xPi = Math.PI * 3000.0 / 180.0
        val x = gcjLng
        val y = gcjLat
        // Treats (lng, lat) as planar x/y: radius z and angle theta get tiny perturbations, then
        // fixed offsets of 0.0065 lng and 0.006 lat are added.
        val z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi)
        val theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi)
        val bdLng = z * Math.cos(theta) + 0.0065
        val bdLat = z * Math.sin(theta) + 0.006
        return GPS(bdLat, bdLng)
    }

    /**
     * 百度转 高德
     *
     * @param context 上下文
     * @param latLng  百度坐标的经纬度
     * @return 高德坐标
     */
    fun convertToGaode2(context: Context, latLng: LatLng): LatLng {
        // The enum constant is looked up by name, so valueOf throws IllegalArgumentException if no
        // BAIDU constant exists.
        return ServiceManager.convertCoordinate(
            context,
            LatLng(latLng.latitude, latLng.longitude),
            CoordinateConverter.CoordType.valueOf("BAIDU")
        )
    }

    /**
     * 经纬度按 GCJ-02 转 BD-09 后返回 GPS
     * @param context 上下文
     * @param latLng 经纬度
     * @return GPS 转换后的经纬度
     */
    fun toGps(context: Context?, latLng: LatLng): GPS {
        // gcj02ToBd09 takes longitude first; swapping the arguments would produce a wrong point
        // without any error.
        val bd09 = gcj02ToBd09(latLng.longitude, latLng.latitude) //经度在前，纬度在后
        return GPS(bd09.lat, bd09.lon)
    }

    /**
     * Stopping here makes every start yield one fix despite the 5000 ms interval option.
     */
    private fun dispatchLocation(location: AMapLocation) {
        locationCallback?.onLocation(location)
        stopLocating()
    }

    // 初始化高德定位
    fun initLocationClient() {
        try {
            // Uses the application context, so the client does not hold an Activity.
            mLocationClient  = AMapLocationClient(PrineNexApp.getContext())
            val option = AMapLocationClientOption()
            // Set to 5000 ms; with address lookup enabled, fixes carry address fields.
            option.interval = 5000
            option.isNeedAddress = true
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            mLocationClient.setLocationOption(option)

            // 设置定位回调
            mLocationClient.setLocationListener {
                dispatchLocation(it)
            }
        } catch (e: Exception) {
            // A failure propagates out of init, so the lazy singleton is never created and later
            // accesses retry.
            throw RuntimeException(e)
        }
    }

    // 开始定位
    fun startLocating(onLocation: LocationCallback) {
        // Replaces any earlier callback; only the latest caller gets the next fix.
        locationCallback = onLocation
        mLocationClient.startLocation()
    }

    // 结束定位
    fun stopLocating() {
        mLocationClient.stopLocation()
    }

    /**
     * 通过经纬度获取地址
     *
     * @param context 上下文
     * @param latLonPoint 经纬度点
     * @param callback 回调接口
     */
    fun reverseGeocode(context: Context, latLonPoint: LatLonPoint,callback: AddressCallback?) {
        // Kept for the Baidu fallback, which casts it to Activity, so callers should pass an
        // Activity.
        this.context = context
        pendingSearches++
        if (callback.toString().contains("AttendanceUploadBottomSheetDialog")) {
            // The dialog is recognised by the text of callback.toString(), not by its type.
            pendingCallback = callback
        } else {
            geocodeCallback = callback
        }
        // 逆地址搜索
        val geocodeSearch = GeocodeSearch(context)
        // The query uses a 200-meter radius and AMap (GCJ-02) coordinates.
        geocodeSearch.getFromLocationAsyn(RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP))
        geocodeSearch.setOnGeocodeSearchListener(geocodeListener)
    }

    interface AddressCallback {
        fun onAddress(address:String?)
    }

    companion object {

        /**
         * SYNCHRONIZED makes concurrent first calls build a single instance; both accessors below
         * return it.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LocationManager2()
        }

        @JvmStatic fun getInstance() = lazyInstance.value

        fun getLazyInstance() = lazyInstance.value
    }
}
