/*
 * Shows a progress dialog that cannot be cancelled while it downloads one file from a URL into the
 * app's downloads directory, then reports the result. The second constructor stores the file name,
 * URL, retry count and a result listener, and initData passes them to downloadFile. downloadFile
 * deletes any old file of that name, then hands a DownloadListener to NetworkManager. Progress and
 * success callbacks update the views through View.post. A failure dismisses the dialog and
 * forwards the error.
 */
package dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import callback.DownloadListener
import app.api.NetworkManager
import app.util.AppFileStorage
import app.util.DensityUtils
import app.util.DeviceUtils
import app.util.Logger
import com.elvirex.erpmobile.R
import web.BaseDialog

/**
 * 功能：X5 内核下载弹窗
 * 1. 下载前删除已存在的同名文件。
 * 2. 下载过程中在进度条上显示进度，完成后显示完成提示。
 * 3. 通过 [X5DownloadListener] 回调下载结果。
 */
class X5DownloadDialog : BaseDialog {

    // 进度条控件，用于供用户观察下载进度
    private var progressBar: ProgressBar? = null
    // 进度文字提示
    private var progressText: TextView? = null
    // 内核下载完成提示组件
    private var noticeText: TextView? = null
    // 弹窗提示标题段落
    private var titleText: TextView? = null
    // 内核下载地址
    private var url: String = ""
    // 下载保存的文件名
    private var fileName: String = ""

    // 下载成功时随回调一并返回的次数
    private var retryCount: Int = 0
    // 下载结果回调
    private var listener: X5DownloadListener? = null

    /**
     * Leaves the download fields at their defaults and the listener null, so no result reaches a
     * caller.
     */
    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        fileName: String,
        url: String,
        retryCount: Int,
        onX5DownloadListener: X5DownloadListener
    ) : this(context) {
        // Runs after the one-argument constructor, overwriting the fields that initData reads.
        this.url = url
        this.fileName = fileName
        this.retryCount = retryCount
        this.listener = onX5DownloadListener
    }


    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Each view is nullable; an ID missing from the layout leaves null, and later updates
        // through ?. then do nothing.
        progressBar = rootView.findViewById(R.id.barProgress)
        progressText = rootView.findViewById(R.id.tvDialogProgress)
        noticeText = rootView.findViewById(R.id.tvDialogNotice)
        titleText = rootView.findViewById(R.id.tvDialogTitle)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_x5_download
    }


    override fun initWindow() {
        // Dialog 窗口设置
        // 用来设置 Dialog 窗口外部的点击事件是否有效
        setCanceledOnTouchOutside(false);
        // 用来设置 Dialog 是否可以被取消，防用户返回键
        setCancelable(false);
        // Width is the screen width minus 40dp; for example, a 1080px screen where 40dp converts
        // to 120px gives 960px.
        setWindowLayout(DeviceUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 40f), 0, Gravity.CENTER, 0)
    }

    override fun initData() {
        // Uses the stored fields, so the constructor values decide what is downloaded and which
        // count is returned.
        downloadFile(fileName, url, retryCount)
    }

    fun downloadFile(fileName: String, url: String, retryCount: Int) {

        //删除文件
        var file = AppFileStorage.getFile(context, fileName, AppFileStorage.DOWNLOADS_DIR)
        // Only a regular file is deleted; a null result or a directory of that name is left alone,
        // and the delete result is not checked.
        if (file != null && file.isFile) {
            file.delete()
        }
        val filePath = AppFileStorage.getFilePath(context, fileName, AppFileStorage.DOWNLOADS_DIR)

        // This local shadows the field, so the callbacks below reach the caller's listener through
        // this@X5DownloadDialog.
        val listener: DownloadListener = object : DownloadListener {
            // Ignored, because the bar follows onProgress only.
            override fun onStart(value: Int) {
            }

            override fun onProgress(progress: Int) {
                Logger.info("checkX5", "tbs is download progress :$progress")
                // post queues the update on the view's UI thread whatever thread the callback runs
                // on; for example, progress 37 shows 37/100.
                progressBar?.post {
                    progressBar?.progress = progress
                    progressText?.text = "$progress/100"
                }
            }

            override fun onSuccess(path: String) {
                // The view swap is posted, but the caller's listener below is invoked right away
                // on the callback's thread, possibly before the swap.
                progressBar?.post {
                    titleText?.text = context.getString(R.string.str_download_finish)
                    noticeText?.visibility = View.VISIBLE
                    progressBar?.visibility = View.INVISIBLE
                    progressText?.visibility = View.INVISIBLE
                }
                // retryCount is the method argument, equal to the stored field when the call comes
                // from initData.
                this@X5DownloadDialog.listener?.onDownloadSuccess(path, retryCount)
            }

            override fun onFailure(error: String) {
                Logger.info("checkX5", "tbs is download fail")
                // dismiss is called directly on the callback's thread, not posted.
                dismiss() //隐藏下载进度对话框
                this@X5DownloadDialog.listener?.onDownloadFailed(error)
            }
        }
        NetworkManager.getInstance().downloadFileDefault(url, filePath, listener)
    }


    /**
     * 回调接口：通知下载结果
     */
    interface X5DownloadListener {
        /**
         * Receives the downloaded file path and the retry count given at construction.
         */
        fun onDownloadSuccess(s: String, retryCount: Int)
        fun onDownloadFailed(errInfo: String)
    }

}
