/*
 * Resolves image files and bitmaps by name from one of two sources, chosen by whether
 * AppConfig.LOCAL_HTML_INDEX points into android_asset. In asset mode, getImageFile copies the
 * image once out of the asset folder zb-erp/assets/img/ into the app's external DCIM directory
 * through copyAsset, and returns that copy; loadBitmap decodes straight from the assets. Otherwise
 * both read from assets/img under the downloads directory given by AppFileStorage. loadBitmap
 * falls back to DefaultImage's resource when an image is missing, while getImageFile returns the
 * path whether or not the file exists. One shared instance is created lazily under a lock.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import app.util.AppFileStorage
import app.util.DefaultImage
import app.util.Logger
import com.prinenex.erpmobile.app.PrineNexApp
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import web.bridge.AppConfig

class AssetFileCache private constructor() {

    /**
     * 资源复制到指定目录下
     */
    @Throws(IOException::class)
    fun copyAsset(assetName: String, savePath: String, saveName: String) {
        // savePath and saveName are joined without a separator, so saveName must start with one or
        // savePath must end with one; getImageFile passes names that meet this in both of its
        // cases.
        val dir = File(savePath)
        // 查看文件夹是否存在
        if (!dir.exists()) {
            // 不存在就创建一个
            dir.mkdirs()
        }
        // 查看文件是否拷贝过
        (File(savePath + saveName)).let{
            // An existing target counts as already copied, so an old copy is not replaced when the
            // asset changes.
            if (it.exists()){
                return
            }
        }
        // 获取 AssetManager 资源管理器 (first: a missing asset leaves no empty file behind)
        val `is` = appContext.assets.open(assetImageDir+assetName)
        // 创建文件输出流,这里用到了文件夹路径和保存文件名拼接了一下
        val os = FileOutputStream(savePath + saveName)
        try {
            // 定义一个缓冲数组
            val buffer = ByteArray(1024)
            // 每次读取的数组大小
            var byteCount: Int
            while (`is`.read(buffer).also { byteCount=it } > 0) {
                // 向文件输出流中写数组
                os.write(buffer, 0, byteCount)
            }
            // 最后刷新下，把缓冲区里面所有的字节一次性写入
            os.flush()
        } catch (e: IOException) {
            // a part copy would pass as copied next time
            File(savePath + saveName).delete()
            throw e
        } finally {
            // 关闭流
            `is`.close()
            os.close()
        }
    }

    fun getImageFile(fileName:String): File {
        val localHtmlIndex = AppConfig.LOCAL_HTML_INDEX
        //本地文件
        if(localHtmlIndex.contains("file:///android_asset/")){
            val subFileName: String
            val subPath: String
            if(fileName.contains("/")){
                // Splits at the first slash and keeps that slash on the file part: "icons/a.png"
                // gives subPath "icons" and subFileName "/a.png", and the asset is still opened as
                // zb-erp/assets/img/icons/a.png.
                subFileName = fileName.substring(fileName.indexOf("/"))
                subPath = fileName.substring(0,fileName.indexOf("/"))
            }
            else {
                // With no slash, copyPath ends in a separator, so "a.png" is copied to
                // .../DCIM/a.png.
                subPath = empty
                subFileName = fileName
            }

            val copyPath = ContextCompat.getExternalFilesDirs(appContext,Environment.DIRECTORY_DCIM)[0]
                    .absolutePath + File.separator + subPath
            try {
                copyAsset(fileName, copyPath , subFileName)
            } catch (e: IOException) {
                Logger.e("error-io","IOException=" + e.message)
                e.printStackTrace()
            }

            // For "icons/a.png" this builds .../DCIM/icons//a.png, and java.io.File collapses the
            // doubled separator.
            val file = File("$copyPath/$subFileName")
            return file
        }
        // Download mode makes no copy; the file is expected to be under <downloads>/assets/img/
        // already.
        val fPath = AppFileStorage.getFilePath(appContext, "", AppFileStorage.DOWNLOADS_DIR)
        return  File("$fPath/assets/img/$fileName")
    }

    fun loadBitmap(fileName:String): Bitmap? {
        val localHtmlIndex = AppConfig.LOCAL_HTML_INDEX
        //本地文件
        if(localHtmlIndex.contains("file:///android_asset/")){
            //获取AssetManager
            val am = appContext.assets
            //读取assets静态资源文件.
            var inStream: InputStream? = null
            try {
                inStream = am.open(assetImageDir+fileName)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // A missing asset falls back to the default image, but decodeStream can still return
            // null for data it cannot decode.
            return if (inStream == null) {
                BitmapFactory.decodeResource(appContext.resources,DefaultImage.getDefaultImageRes())
            } else {
                inStream.use { BitmapFactory.decodeStream(it) }
            }
        }

        val fPath = AppFileStorage.getFilePath(appContext, "", AppFileStorage.DOWNLOADS_DIR)
        val file = File("$fPath/assets/img/$fileName")
        if(file.exists()){
            return BitmapFactory.decodeFile(file.absolutePath)
        }
        else{
            return BitmapFactory.decodeResource(appContext.resources,DefaultImage.getDefaultImageRes())
        }

    }

    companion object {
        /**
         * Read when the companion is first used, so PrineNexApp must be ready by then.
         */
        private val appContext = PrineNexApp.get()
        const val empty = ""
        const val assetImageDir = "zb-erp/assets/img/"
        private val instanceHolder: Lazy<AssetFileCache> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AssetFileCache() }

        fun getInstance(): AssetFileCache {
            return instanceHolder.value
        }
    }
}
