package location

import android.location.Location

/**
 * 经度
 * @receiver Location
 * @return Double
 */
fun Location.longitude(): Double {
    return longitude
}

/**
 * 纬度
 * @receiver Location
 * @return Double
 */
fun Location.latitude(): Double {
    return latitude
}
