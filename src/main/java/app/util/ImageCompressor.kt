/*
 * Re-encodes an image file as JPEG in place when it is larger than sizeInKb, returning the same
 * File object.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object ImageCompressor {

    fun compressImage(imageFile: File, quality2: Int, sizeInKb: Int): File {
        // Integer division gives whole kilobytes, so a 2047-byte file counts as 1 KB and passes a
        // limit of 1.
        val fileSizeKb = imageFile.length() / 1024

        var comprressQuality = quality2

        if (fileSizeKb > sizeInKb) {
            val bitmap = FileInputStream(imageFile).use { BitmapFactory.decodeStream(it) }
            // The bitmap is encoded into memory first, then written over the original file.
            val bos = ByteArrayOutputStream()
            // 压缩质量（0-100），数值越小质量越低，体积越小
            bitmap.compress(Bitmap.CompressFormat.JPEG, comprressQuality, bos)

            val fos = FileOutputStream(imageFile)
            fos.write(bos.toByteArray())
            fos.flush()
            fos.close()
        }
        return imageFile
    }
}
