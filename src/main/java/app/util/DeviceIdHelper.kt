package app.util

import android.os.Build

/** The device's brand and model, as the login request reports them. */
class DeviceIdHelper private constructor() {
    class DeviceInfo(val deviceBrand: String, val model: String)

    fun getDeviceInfo() = DeviceInfo(Build.BRAND, Build.MODEL)

    companion object {
        private val instance = DeviceIdHelper()

        fun getInstance() = instance
    }
}
