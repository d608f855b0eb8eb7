/*
 * Reads a whole file from a path, or an asset by name, into a UTF-8 string, sizing the buffer from
 * available() and making one read call. Any exception, including a null argument failing at !!, is
 * caught and the string is returned as it stood.
 */
package app.util

import android.content.Context
import java.io.FileInputStream

object FileReader2 {
    @JvmField val instance = this

    fun readFile(path: String?): String? {
        var str = ""
        try {
            FileInputStream(path!!).use { `in` ->
                val buffer = ByteArray(`in`.available())
                `in`.read(buffer)
                str = String(buffer, Charsets.UTF_8)
            }
        } catch (e: Exception) {
        }

        return str
    }

    fun readAsset(ctx: Context, fileName: String?): String? {
        var str = ""
        try {
            ctx.resources.assets.open(fileName!!).use { `in` ->
                val buffer = ByteArray(`in`.available())
                `in`.read(buffer)
                str = String(buffer, Charsets.UTF_8)
            }
        } catch (e: Exception) {
        }

        return str
    }
}
