/*
 * Downloads an attachment from the intent's "url" into the app's downloads folder and previews it
 * according to its MIME type. Images get an inline picture, videos a thumbnail with a play button,
 * and anything else a file icon with an underlined name. The cache name is built by
 * getCacheFileName, which deleteCachedFile, findDownloadedFile and downloadAnnex all share, so the
 * old copy is deleted and fetched again each time. The "canpreview" and "candownload" extras block
 * screenshots, opening and saving. The save icon copies the cached file to the gallery or to the
 * documents folder.
 */
package com.prinenex.erpmobile.ui.activity

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ax.common.util.MimeTypeEnum
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.luck.picture.lib.entity.LocalMedia
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityAnnexPreviewBinding
import com.prinenex.work.base.BaseActivity
import app.api.NetworkManager
import callback.DownloadListener
import app.util.AppFileStorage
import app.util.DefaultImage
import app.util.DensityUtils
import app.util.DeviceUtils
import app.util.FileUtils
import app.util.Logger
import app.util.UrlUtil
import app.util2.FileOpener
import helper.MediaSaver
import picture.PictureSelectHelper
import java.io.File
import java.io.FileInputStream

class AnnexPreviewActivity : BaseActivity() {
    private var url = ""
    private var title = ""
    /**
     * Both flags are read as 1/0 ints and default to 1 when the extra is missing; canDownload == 0
     * turns off the save icon and every tap-to-open handler.
     */
    private var canPreview = 1
    private var canDownload = 1
    /**
     * Cleared by buildFileView when the path is not a local file, so the save icon does nothing
     * once a preview has failed.
     */
    private var canSave = true
    private lateinit var binding: ActivityAnnexPreviewBinding


    override fun getLayoutView(): View {
        canPreview = intent.getIntExtra("canpreview", 1)
        canDownload = intent.getIntExtra("candownload", 1)
        // With preview allowed but download forbidden, FLAG_SECURE keeps the content out of
        // screenshots and screen recordings.
        if (canPreview == 1 && canDownload == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        binding = ActivityAnnexPreviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // getStringExtra returns null for a missing extra, and the template turns that into the text
        // "null". That is why title is also checked against "null" below.
        url = "${intent.getStringExtra("url")}"
        title = "${intent.getStringExtra("title")}"
        if (!TextUtils.isEmpty(title) && "null" != title) {
            setTitle(title)
        }

    }

    /**
     * Locates the cached copy again by name instead of keeping the path from the download, so the
     * same matching rules as deleteCachedFile apply.
     */
    override fun onRightIconRightClick() {
        super.onRightIconRightClick()
        if (!canSave) {
            return
        }
        val path = findDownloadedFile()
        if (TextUtils.isEmpty(path)) {
            return
        }
        val file = File(path)
        if (!file.exists()) {
            return
        }
        val fileType = MimeTypeEnum.getFileType(path)
        // Images and videos go through MediaSaver, and the toast shows the path from getSavePath.
        // Every other type is copied by stream into the DOCUMENTS_DIR external files folder, and
        // that toast shows the path reported by the copy.
        if (fileType.contains("image")) {
            if (MediaSaver.saveImage(this, path)) {
                showToast(getString(R.string.str_save_successful) + "：" + getSavePath(file.name))
            }
        } else if (fileType.contains("video")) {
            if (MediaSaver.saveVideo(this, path)) {
                showToast(getString(R.string.str_save_successful) + "：" + getSavePath(file.name))
            }
        } else {
            // 保存到文件夹
            var destFilePath: String? = null
            val dir = getExternalFilesDir(AppFileStorage.DOCUMENTS_DIR)
            if (dir != null) {
                destFilePath = dir.path
            }
            Logger.debug("TAG_LX", "mkdirs==   $destFilePath")
            val fileInputStream = FileInputStream(file)
            showRequestLoading()
            // Hides the loader in both onFailure and onSuccess, so every end of the copy clears
            // the loading state shown just above.
            FileUtils.writeStreamWithProgress(
                fileInputStream,
                destFilePath + "/" + file.name,
                file.length(),
                object : DownloadListener {
                    override fun onStart(count: Int) {}
                    override fun onProgress(progress: Int) {}
                    override fun onFailure(error: String?) {
                        hintRequestLoading()
                        showToast(error + "")
                    }

                    override fun onSuccess(path: String?) {
                        hintRequestLoading()
                        showToast(getString(R.string.str_save_successful) + "：" + path)
                    }
                })
        }
    }

    override fun initData() {
        downloadAnnex()
    }

    override fun listener() {}
    /**
     * Builds the fallback view: a centred vertical column with a type icon and an underlined
     * label, added to the content frame.
     */
    private fun buildFileView(path: String) {
        val ll_file = LinearLayout(this)
        ll_file.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        ll_file.gravity = Gravity.CENTER
        ll_file.orientation = LinearLayout.VERTICAL
        val iv_icon_file = ImageView(this)
        iv_icon_file.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        iv_icon_file.scaleType = ImageView.ScaleType.CENTER_CROP
        // Substring checks run in this order and the first match wins. "a.docx" gets the Word icon
        // through ".doc", "a.xlsx" the Excel icon, and "a.pdf.txt" the PDF icon.
        if (path.contains(".doc")) {
            iv_icon_file.setImageResource(R.mipmap.icon_word)
        } else if (path.contains(".xls")) {
            iv_icon_file.setImageResource(R.mipmap.icon_excel)
        } else if (path.contains(".ppt")) {
            iv_icon_file.setImageResource(R.mipmap.icon_ppt)
        } else if (path.contains(".pdf")) {
            iv_icon_file.setImageResource(R.mipmap.icon_pdf)
        } else if (path.contains(".txt")) {
            iv_icon_file.setImageResource(R.mipmap.icon_txt)
        } else if (path.contains(".rar")) {
            iv_icon_file.setImageResource(R.mipmap.icon_rar)
        } else if (path.contains(".psd")) {
            iv_icon_file.setImageResource(R.mipmap.icon_psd)
        } else if (path.contains(".wmv")) {
            iv_icon_file.setImageResource(R.mipmap.icon_wmv)
        } else if (path.contains(".mp3")) {
            iv_icon_file.setImageResource(R.mipmap.icon_mp3)
        } else if (path.contains(".jpg")) {
            iv_icon_file.setImageResource(R.mipmap.icon_jpg)
        } else if (path.contains(".png")) {
            iv_icon_file.setImageResource(R.mipmap.icon_png)
        } else if (path.contains(".chm")) {
            iv_icon_file.setImageResource(R.mipmap.icon_chm)
        } else if (path.contains(".apk")) {
            iv_icon_file.setImageResource(R.mipmap.icon_apk)
        } else if (path.contains(".exe")) {
            iv_icon_file.setImageResource(R.mipmap.icon_exe)
        } else {
            iv_icon_file.setImageResource(R.mipmap.icon_default_file)
        }
        ll_file.addView(iv_icon_file)
        val tv_file = TextView(this)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        // Raw pixel margins, not dp, so the spacing changes with screen density.
        layoutParams.topMargin = 40
        layoutParams.leftMargin = 20
        layoutParams.rightMargin = 20
        tv_file.layoutParams = layoutParams
        tv_file.setTextColor(resources.getColor(com.elvirex.erpmobile.R.color.color_main_blue))
        tv_file.textSize = 16f


        //path为本地链接，可直接打开本地文件，如果为网络链接 则需要先下载
        if (File(path).isFile) {
            tv_file.text = File(path).name
            if (canDownload == 0) {
                binding.navFile.setIvToRight(0)
            } else {
                binding.navFile.setIvToRight(R.mipmap.icon_save)
            }
        } else {
            if (!TextUtils.isEmpty(title) && "null" != title) {
                tv_file.text = "$title\n" + getString(R.string.str_preview_fail_to_other)
            } else {
                tv_file.text = getString(R.string.str_preview_fail_to_other)
            }
            canSave = false
            setSubTitle("")
        }
        tv_file.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_file.paint.isAntiAlias = true
        ll_file.addView(tv_file)
        binding.flAnnexContent.addView(ll_file)
        // The tap still works for URLs, where openFile hands the link to an external viewer.
        tv_file.setOnClickListener { v -> openFile(path, v) }
    }

    /**
     * Local files go to FileOpener. Any other path is parsed as a URI for ACTION_VIEW, and any
     * exception, such as no app to handle it, becomes a toast.
     */
    private fun openFile(path: String, v: View?) {
        if (canDownload == 0) {
            return
        }
        if (File(path).isFile) {
            FileOpener.openFile(this, path)
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(path))
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                showToast(getString(R.string.str_file_not_open))
            }
        }
    }

    /**
     * Branches on substrings of the MIME type, so a type like "image/png" takes the picture
     * branch.
     */
    private fun showPreviewByType(fileType: String, path: String) {
        if (fileType.contains("image")) {
            if (canDownload == 0) {
                binding.navFile.setIvToRight(0)
            } else {
                binding.navFile.setIvToRight(R.mipmap.icon_save)
            }
            val imageView = ImageView(this)
            // Memory and disk caching are skipped, so each load reads the file again. The cached
            // copy is replaced under the same name on every open.
            Glide.with(this).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(DefaultImage.getDefaultImageRes()).into(imageView)
            binding.flAnnexContent.addView(imageView)

            //预览大图
            imageView.setOnClickListener { v: View? ->
                previewImage(path, v)
            }
        } else if (fileType.contains("video")) {
            if (canDownload == 0) {
                binding.navFile.setIvToRight(0)
            } else {
                binding.navFile.setIvToRight(R.mipmap.icon_save)
            }
            //视频
            val imageView = ImageView(this)
            // Thumbnail width is the screen width minus 80 px and its height is a fixed 600 px.
            // Both views are centred in the FrameLayout, so the 50 dp play button sits over the
            // thumbnail.
            val layoutParams = FrameLayout.LayoutParams(
                DeviceUtils.getScreenWidth(
                    this
                ) - 80, 600
            )
            layoutParams.gravity = Gravity.CENTER
            imageView.layoutParams = layoutParams
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(this).load(path).into(imageView)
            binding.flAnnexContent.addView(imageView)
            val iv_video_play = ImageView(this)
            iv_video_play.setImageResource(R.mipmap.icon_video_play)
            val playParams = FrameLayout.LayoutParams(
                DensityUtils.dpToPx(this, 50f),
                DensityUtils.dpToPx(this, 50f)
            )
            playParams.gravity = Gravity.CENTER
            iv_video_play.layoutParams = playParams
            iv_video_play.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.flAnnexContent.addView(iv_video_play)
            iv_video_play.setOnClickListener { v: View? ->
                playVideo(path, v)
            }
        } else {
            addFileViewOnUiThread(path)
        }
    }

    /**
     * Wraps the single path in a one-item LocalMedia list for the full-screen viewer. The view
     * argument is not used.
     */
    private fun previewImage(path: String, v: View?) {
        if (canDownload == 0) {
            return
        }
        val medias = ArrayList<LocalMedia>()
        val media = LocalMedia()
        media.path = path
        medias.add(media)
        PictureSelectHelper.getInstance()
            .preview(this, medias, PreviewCallback())
    }

    private fun playVideo(path: String, v: View?) {
        if (canDownload == 0) {
            return
        }
        FileOpener.openFile(this, path)
    }

    /**
     * 先删除缓存的源文件
     */
    private fun deleteCachedFile() {
        // Uses the same name match as findDownloadedFile, so a stale file whose name before the
        // first dot matches is removed before the next download.
        val path = findDownloadedFile()
        if (TextUtils.isEmpty(path)) {
            return
        }
        try {
            val file = File(path)
            if (file.isFile && file.exists()) {
                //删除缓存后 再次走下载接口
                file.delete()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A real title wins outright. Otherwise the name is "Document_attachments" plus the value of
     * each id or ord query parameter, in URL order.
     */
    private fun getCacheFileName(): String {//自定义标题 直接返回
        if (!TextUtils.isEmpty(title) && "null" != title) {
            return title
        }
        var fileName = "Document_attachments"
        if (!TextUtils.isEmpty(url)) {
            val baseUrl = UrlUtil.getBaseUrl(url)
            // Skips the base URL and one more character, then needs a "?" in what remains. Without
            // it, index 1 does not exist and the call throws. A parameter without "=" throws the
            // same way at p[1].
            val params_url = url.substring(baseUrl.length + 1)//去除链接
            val params = params_url.split("?")[1].split("&")
            run {
                var i = 0
                // For the query "ord=3&x=1&id=12" this loop yields "Document_attachments_3_12",
                // because other keys are ignored and the order follows the URL.
                while (i < params.size) { //拼接口的名字和参数
                    val p = params[i].split("=")
                    if (p[0] == "id") {
                        fileName = fileName + "_" + p[1]
                    } else if (p[0] == "ord") {
                        fileName = fileName + "_" + p[1]
                    }
                    i++
                }
            }
        }
        return fileName
    }

    private fun getSavePath(fileName: String): String {
        val savePath: String
        // Before Android Q the path is the root of shared external storage. From Q on it is the
        // root of the app-specific external files directory.
        savePath = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Environment.getExternalStorageDirectory().toString() + "/" + fileName
        } else {
            val dir = getExternalFilesDir("")
            dir?.absolutePath + "/" + fileName
        }
        return savePath
    }

    /**
     * Returns the absolute path of the first listed file that matches the cache name, or "" when
     * none does.
     */
    private fun findDownloadedFile(): String {
        val downloadPath = AppFileStorage.getOrCreateDir(
            this,
            AppFileStorage.DOWNLOADS_DIR
        )
        val downloadsFolder = File(downloadPath)
        val listFiles = downloadsFolder.listFiles()
        val formalName = getCacheFileName()

        for (file in listFiles) {
            val fileName = file.name //缓存的文件名
            // When both names contain a dot, only the parts before the first dot are compared.
            // "report.v2.pdf" therefore matches a cached "report.pdf". If just one side has a dot,
            // the names must be identical, which then cannot match.
            if (fileName.contains(".") && formalName.contains(".")) {
                val totalFileName = fileName.substring(
                    0,
                    fileName.indexOf(".")
                )
                val formalFileName = formalName.substring(
                    0,
                    formalName.indexOf(".")
                )
                if (totalFileName == formalFileName) {
                    return file.absolutePath
                }
            } else if (fileName == formalName) {
                return file.absolutePath
            }

        }
        return ""
    }

    /**
     * Needs url and title from initView, because the cache name comes from them.
     */
    private fun downloadAnnex() {
        if (TextUtils.isEmpty(url)) {
            showToast(getString(R.string.str_file_not_exist))
            return
        }
        //先删除缓存的源文件
        deleteCachedFile()
        showRequestLoading()
        var prefix: String
        var suffix: String? = ""
        val formalName = getCacheFileName()
        // Splits at the first dot. "a.b.pdf" gives prefix "a" and suffix "b.pdf", and a name with
        // no dot keeps suffix "".
        if (formalName.indexOf(".") > -1) {
            suffix = formalName.substring(formalName.indexOf(".") + 1)
            prefix = formalName.substring(0, formalName.indexOf("."))
        } else {
            prefix = formalName
        }
        NetworkManager.getInstance().downloadFile(
            url, false, prefix, suffix,
            object : DownloadListener {
                override fun onStart(count: Int) {}
                override fun onProgress(progress: Int) {}
                override fun onFailure(error: String) {
                    hintRequestLoading()
                    showToast(error)
                }

                override fun onSuccess(path: String) {
                    Logger.debug("TAG_LX", path)
                    hintRequestLoading()
                    //下载完 根据类型打开文件
                    if (path.endsWith(".htm")) { //html 不能直接打开 但能浏览
                        addFileViewOnUiThread(url)
                    } else {
                        // A success whose file is missing just stops, with the loader already
                        // hidden and no message shown.
                        if (!File(path).exists()) {
                            return
                        }
                        previewLocalFile(path)
                    }
                }
            })
    }

    /**
     * 在本地预览缓存文件
     *
     * @param path 本地文件路径
     */
    private fun previewLocalFile(path: String) {
        val fileType = MimeTypeEnum.getFileType(path)
        Logger.debug("TAG_LX", "fileType==  $fileType")
        // Posting to the content frame runs showPreviewByType on the main thread, whichever thread
        // delivered the download callback.
        binding.flAnnexContent.post { showPreviewByType(fileType, path) }
    }

    /**
     * Public wrapper that moves buildFileView onto the UI thread, for callers such as the .htm
     * branch of the download callback.
     */
    fun addFileViewOnUiThread(path: String) {
        runOnUiThread { buildFileView(path) }
    }

    @LayoutRes
    override fun getLayoutId(): Int
        = R.layout.activity_annex_preview

    /**
     * Empty PreviewListener implementation that previewImage passes to the image viewer.
     */
    class PreviewCallback : PictureSelectHelper.PreviewListener
}
