/*
 * Once routing permissions are granted, reads a destination from element 1 of a JSON array and
 * opens RoutingAMapActivity on it. The lat/lon pair passes through LocationManager2's
 * convertToGaode2 before being sent as extras.
 */
package com.prinenex.erpmobile

import android.content.Intent
import com.amap.api.maps.model.LatLng
import app.location.LocationManager2
import com.prinenex.erpmobile.ui.activity.amap.RoutingAMapActivity
import com.hjq.permissions.OnPermissionCallback
import org.json.JSONArray
import org.json.JSONObject

class RoutingPermissionListener(private val array: JSONArray, private val activity: MainActivity) : OnPermissionCallback {

    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        // Only index 1 is read. A missing address, type, lat or lon key makes getString, getInt or
        // getDouble throw JSONException, and nothing here catches it.
        val json = array.optString(1)
        val data = JSONObject(json)
        val destinationAddress = data.getString("address")
        val coordinateType = data.getInt("type")
        val latitude = data.getDouble("lat")
        val longitude = data.getDouble("lon")
        val mapLatLon =
            LocationManager2.getInstance().convertToGaode2(
                activity, LatLng(
                    latitude, longitude
                )
            )
        val intent = Intent(activity, RoutingAMapActivity::class.java)
        intent.putExtra("address", destinationAddress)
        // The type number is forwarded as given, while lat and lng carry the converted point; the
        // input key lon becomes the extra lng.
        intent.putExtra("type", coordinateType)
        intent.putExtra("lat", mapLatLon.latitude)
        intent.putExtra("lng", mapLatLon.longitude)
        activity.startActivity(intent)
    }

    /**
     * A denial only falls back to the callback's default handling, so no activity is started.
     */
    override fun onDenied(permissions: List<String>, allGranted: Boolean) {
        super.onDenied(permissions, allGranted)
    }
}
