/*
 * Compares the stored versionName, read as a float, against fixed thresholds.
 */
package app.util2

import v4.SpUtils

object VersionChecker {

    private const val version3214Threshold = 3214.001f
    private const val version3213Threshold = 3213.001f

    fun isVersion3214OrLater(): Boolean {
        val versionName = SpUtils.decodeString("versionName", "0")
        // "3214.1" gives 3214.1 >= 3214.001, which is true, and the default "0" gives false; a
        // name with more than one dot makes toFloat throw NumberFormatException.
        return versionName.toFloat() >= version3214Threshold
    }

    fun isVersion3213OrLater(): Boolean {
        val versionName = SpUtils.decodeString("versionName", "0")
        return versionName.toFloat() >= version3213Threshold
    }
}
