package app.util2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import java.util.Locale

/**
 * Second way to an address when the map search gives none: the device's last known position,
 * reverse geocoded by Android's Geocoder. The parts run from the street up to the province,
 * joined by ", ".
 */
class AddressHelper private constructor() {
    class Result(val address: String)

    @SuppressLint("MissingPermission")
    fun resolveAddress(activity: Activity, callback: (Result) -> Unit) {
        Thread {
            val address = try {
                val lm = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val location = lm.getProviders(true).mapNotNull { lm.getLastKnownLocation(it) }.maxByOrNull { it.time }
                val found = location?.let { Geocoder(activity, Locale.getDefault()).getFromLocation(it.latitude, it.longitude, 1) }
                found?.firstOrNull()?.let {
                    listOfNotNull(it.thoroughfare, it.subLocality, it.locality, it.adminArea).joinToString(", ")
                } ?: ""
            } catch (e: Exception) {
                ""
            }
            activity.runOnUiThread { callback(Result(address)) }
        }.start()
    }

    companion object {
        @JvmStatic
        val instance by lazy { AddressHelper() }
    }
}
