/*
 * The bottom sheet gathers up to four attendance photos, a position description and an optional
 * related customer, then posts an attendance report with the device location. Photos arrive
 * through three routes: the CamaraActivity result, the "usePhoto" sticky bus, or the
 * PictureSelectHelper camera callback. Each route adds the path to photoAdapter, then compresses
 * and uploads it, and the returned server path is written into selectedPhotos at that photo's
 * adapter index. showWithParams is the entry point: it shows the sheet and stores the location,
 * radius, user and customer values that initView, the camera launch and submitReport later read.
 * The upload button joins the server paths and calls submitReport only once every photo has a path
 * and the description is filled in.
 */
package com.prinenex.erpmobile.ui.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ResponseCallback
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.ax.common.bean.RequestData
import com.ax.common.util.MimeTypeEnum
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.luck.picture.lib.entity.LocalMedia
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.erpmobile.ui.activity.CamaraActivity
import compress.CompressListener
import compress.ImageCompressor
import web.bridge.AppConfig
import app.location.LocationManager2 as LocationHelper
import app.api.ApiUrls
import app.api.NetworkManager
import org.json.JSONArray
import org.json.JSONObject
import permission.PermissionCallback
import permission.PermissionRequest
import picture.PictureSelectHelper
import permission.PermissionRationale
import app.util2.FileUtils
import app.util2.LoadingDialog as LoadingDialogManager
import app.util2.VersionChecker
import app.util.DefaultImage
import app.util.Logger
import app.util.StickyLiveDataBus
import app.util.ToastUtil
import v4.SpUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * BottomSheetDialogFragment implementation for attendance photo upload and report submission.
 * Supports adding up to 4 photos (recyclerview), entering text description, and uploading location data.
 */
class AttendanceUploadBottomSheetDialog : BottomSheetDialogFragment(), View.OnClickListener {

    private var photoList: RecyclerView? = null
    private var photoAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    /**
     * One entry per photo passed to compressPhoto, kept in adapter order. Each entry is an empty
     * string until that photo's upload returns a server path.
     */
    private val selectedPhotos: MutableList<String> = ArrayList()
    /**
     * Maps a compressed file's absolute path to the original photo path, so an upload result can
     * find the photo's current adapter index.
     */
    private val uploadSources = HashMap<String, String>()


    /**
     * Hidden while the adapter holds four photos, so no fifth photo can be added.
     */
    private var cameraCard: CardView? = null

    private var positionDesc: EditText? = null

    private var positionText: TextView? = null
    private var customerLayout: ConstraintLayout? = null
    private var customerText: TextView? = null

    /**
     * Map coordinates supplied by showWithParams; they are converted with toGps before being sent.
     */
    private var currentLatLng: LatLng? = null
    private var clockInPoint: LatLng? = null
    private var callback: UploadCallback? = null
    private var currentAddress = ""

    //用户名
    private var userName = ""
    /**
     * Meters, compared with AMapUtils.calculateLineDistance. It stays at -1 until showWithParams
     * sets it, and at -1 no distance can pass the in-area test.
     */
    private var clockAreaRadius: Int = -1
    /**
     * A non-empty value shows the customer row and is required before RelatedCustom is sent.
     */
    private var customerUrl = ""
    /**
     * Filled from the "ord" field of an "attendanceReport" bus event.
     */
    private var relatedCustomer = ""
    private var customerName = ""

    /**
     * 非GIF图片判断
     */
    companion object{
        /**
         * Used as the compressor filter: null, empty and paths ending in ".gif" in any letter case
         * return false and are not compressed.
         */
        private fun isNotGifPath(path: String?) =
            !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.getDefault()).endsWith(".gif")
    }

    /**
     * Swaps the description field's border drawable between the focused and unfocused shapes.
     */
    private fun updateEditBackground2(v: View, hasFocus: Boolean) {
        positionDesc?.background = context?.resources?.getDrawable(
            if (hasFocus) R.drawable.shape_input_border_focus
            else R.drawable.shape_input_border_unfoucs
        )
    }

    /**
     * Called from the remove icon on a photo item. Later photos shift down one index in both the
     * adapter and selectedPhotos. An upload still in flight finds its photo through indexOf at
     * completion time, so it lands in the shifted slot.
     */
    private fun removePhotoAt(adapter: BaseQuickAdapter<*, *>, v: View?, index: Int) {
        adapter.removeAt(index)
        // selectedPhotos holds one slot per adapter item, empty until its upload succeeds. The size
        // check keeps removeAt from throwing.
        if (selectedPhotos.isNotEmpty() && selectedPhotos.size > index) {
            selectedPhotos.removeAt(index)
        }
        // The card reappears once there is room below the four-photo limit.
        if (adapter.itemCount < 4) {
            cameraCard?.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the parent from intercepting touches while a finger is on the description field, so
     * the field can scroll its own text.
     */
    private fun onEditTextTouch(v: View, event: MotionEvent): Boolean {
        v.parent.requestDisallowInterceptTouchEvent(true)
        val action = event.action
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP -> {
                // On release the field becomes focusable again and the parent may intercept
                // touches once more.
                positionDesc?.isFocusable = true
                positionDesc?.isFocusableInTouchMode = true
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                // During a drag the field loses focusability, so scrolling does not pull focus or
                // the keyboard.
                positionDesc?.isFocusable = false
            }
        }
        // Returning false lets the EditText process the event normally.
        return false
    }

    /**
     * Previews only the tapped photo, wrapped as a single LocalMedia built from its adapter path.
     */
    private fun previewPhoto(adapter: BaseQuickAdapter<*, *>, v: View?, index: Int) {
        val photoPath2 = adapter.getItem(index) as String
        val mediaList = ArrayList<LocalMedia>()
        val media = LocalMedia()
        media.path = photoPath2
        mediaList.add(media)
        context?.let {
            PictureSelectHelper.getInstance().preview(it,
                mediaList, MediaSelectListener()
            )
        }
    }

    /**
     * Opens the customer selection page in BlankActivity. The choice comes back through the
     * "attendanceReport" sticky bus observed in initView. For example, "../a.asp?x=1" becomes
     * "a.asp?x=1&fromPage=native&attendance=report".
     */
    private fun openAttendanceReport(v: View) {
        val url = customerUrl.replace("../", "")
        val activity = requireActivity()
        val intent = Intent(activity, BlankActivity::class.java)
        intent.putExtra("url", "${url}&fromPage=native&attendance=report")
        activity.startActivity(intent)
    }

    private fun submitReport(text: String, photoPath: String) {
        // Without an address the report is refused. loadAddress then retries reverse geocoding so
        // a later tap can succeed.
        if (TextUtils.isEmpty(currentAddress)) {
            showMessage("未获取到位置信息，无法上报")
            loadAddress()
            return
        }
        // Request parameters that select the save command on the server. The report fields go in
        // dataList.
        val map = HashMap<String, Any?>()
        map["model"] = "bill"
        map["action"] = "init"
        map["cmdkey"] = "SysBillSave"

        val dataList = ArrayList<RequestData>()
        dataList.add(RequestData("remark", text))
        // The coordinates are sent as "longitude,latitude" after conversion to GPS. Without a
        // location the field is sent empty.
        if (currentLatLng != null) {
            val gps = LocationHelper.getInstance().toGps(
                context,
                LatLng(currentLatLng!!.latitude, currentLatLng!!.longitude)
            )
            dataList.add(
                RequestData(
                    "HCoords",
                    "${gps.lon},${gps.lat}"
                )
            )
        } else {
            dataList.add(RequestData("HCoords", ""))
        }
        dataList.add(RequestData("HAddress", currentAddress))
        if (clockInPoint == null) {
            //考勤地点信息为空，则默认不在打卡范围内
            // 这是要上传的数据
            val bd = false
            dataList.add(RequestData("InClockArea", bd))
        } else {
            // Example: with a radius of 300, a distance of 250.4 m sends true and 300.1 m sends
            // false.
            val bd = AMapUtils.calculateLineDistance(
                currentLatLng,
                clockInPoint
            ) <= clockAreaRadius
            dataList.add(RequestData("InClockArea", bd))
        }
        // Formatted in the device's default time zone.
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        dataList.add(RequestData("HNowTime", timeFormat.format(System.currentTimeMillis())))
        // The customer is sent only when the customer row was enabled and a customer has been
        // chosen.
        if (!(TextUtils.isEmpty(customerUrl) || TextUtils.isEmpty(relatedCustomer))) {
            dataList.add(RequestData("RelatedCustom", relatedCustomer))
        }
        dataList.add(RequestData("images", photoPath))
        //加载框
        LoadingDialogManager.getInstance().show((context as Activity))

        NetworkManager.getInstance().postDatasWithMap(
            "SYSN/view/attendance/myattendance/ReportedPosition.ashx",
            dataList,
            map,
            object : ResponseCallback {
                override fun onSuccess(path: String?, resp: String?, contentType: String?) {
                    //隐藏进度加载框
                    LoadingDialogManager.getInstance().dismiss()
                    // The loading dialog is dismissed before this check, so it cannot stay open
                    // after the sheet is gone.
                    if (!isAdded) {
                        return
                    }
                    // Records only the first response while the shared log is empty.
                    if (TextUtils.isEmpty(AppConfig.responseLog)) {
                        AppConfig.responseLog = "******页面路径:${path}\r\n====响应内容====\r\n${resp}\r\n"
                    }
                    try {
                        // A missing body, callback or scripttext key throws, and the catch shows
                        // the failure message.
                        val reportResult = JSONObject(resp)
                            .getJSONObject("body")
                            .getJSONObject("callback")
                            .getString("scripttext")
                        // Success means scripttext contains the localized str_success text,
                        // compared case-insensitively.
                        if (!TextUtils.isEmpty(reportResult) && (
                                    reportResult.lowercase(Locale.ROOT).contains(
                                        getString(
                                            R.string.str_success
                                        ).lowercase(Locale.ROOT)
                                    )
                                )
                        ) {//判断上报开始是否成功
                            showMessage(getString(R.string.str_up_report_success))
                            //通知上报首页刷新列表
                            StickyLiveDataBus.instance.getStickyLiveData<Any>("attendanceRecodeRefresh")
                                .postStickyValue("attendanceSign")
                            //外部回调上传成功结果
                            callback?.onUploaded()

                            //关闭弹窗
                            dismiss()
                        } else {
                            showMessage(getString(R.string.str_up_report_fail))
                        }
                    } catch (e: Exception) {
                        showMessage(getString(R.string.str_up_report_fail))
                    }
                }


                // Network failure: closes the loading dialog, logs the first message and shows the
                // failure toast only while attached.
                override fun onFailed(path: String?, code: Int, message: String?) {
                    //隐藏进度加载框
                    LoadingDialogManager.getInstance().dismiss()
                    if (TextUtils.isEmpty(AppConfig.responseLog)) {
                        AppConfig.responseLog = "******页面路径:${path}\r\n====响应内容====\r\n${message}\r\n"
                    }
                    if (isAdded) {
                        showMessage(getString(R.string.str_up_report_fail))
                    }
                }
            })
    }

    /**
     * 图片压缩上传
     */
    private fun compressPhoto(photoPath: String?) {
        // Reached from all three photo routes after the path has been added to the adapter.
        if (photoPath == null) {
            return
        }
        // Reserves this photo's slot before the asynchronous work starts. The slot stays empty if
        // compression or upload fails, which blocks the upload button.
        selectedPhotos.add("")
        val file = File(photoPath)
        // The compressed file is written into the same folder as the source photo.
        ImageCompressor.with(context)
            .load(file)
            .setTargetDir(file.parent)
            .ignoreBy(100)
            .filter { path -> isNotGifPath(path) }
            .setCompressListener(object : CompressListener {
                override fun onStart() {
                    try {
                        // The loading dialog is shown only when the context is an Activity that is
                        // neither finishing nor destroyed.
                        if (context != null && context is Activity && !(context as Activity).isFinishing
                            && !(context as Activity).isDestroyed
                        ) {
                            context?.let { LoadingDialogManager.getInstance().show(it as Activity) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A null file reaches uploadImage, which only closes the loading dialog and leaves
                // the slot empty.
                override fun onSuccess(file: File?) {
                    if (file != null) {
                        uploadSources[file.absolutePath] = photoPath
                    }
                    uploadImage(file)
                }

                // When compression fails nothing is uploaded; the loading dialog is closed and the
                // failure is shown.
                override fun onError(e: Throwable?) {
                    LoadingDialogManager.getInstance().dismiss()
                    if (isAdded) {
                        showMessage(getString(R.string.str_img_upload_fail))
                    }
                }
            }).launch()
    }

    /**
     * Shows the known address at once, then reverse geocodes the current point. Only a non-empty
     * result replaces currentAddress and the label.
     */
    private fun loadAddress() {
        positionText?.text = currentAddress
        if (currentLatLng != null) {
            val latLng = LatLonPoint(currentLatLng!!.latitude, currentLatLng!!.longitude)
            LocationHelper.getInstance().reverseGeocode(
                PrineNexApp.get(), latLng,
                object : LocationHelper.AddressCallback {
                    override fun onAddress(address: String?) {
                        if (!TextUtils.isEmpty(address)) {
                            currentAddress = "$address"
                            positionText?.text = address
                        }
                    }
                }
            )
        }
    }

    /**
     * Wires the views, the photo list, the two sticky-bus observers and the customer row. Runs
     * from onViewCreated, after showWithParams has stored its values.
     */
    private fun initView(v: View) {
        v.findViewById<TextView>(R.id.ivCancel)?.setOnClickListener(this)
        v.findViewById<TextView>(R.id.btnUpload)?.setOnClickListener(this)
        cameraCard = v.findViewById<CardView>(R.id.cardCamara)
        positionText = v.findViewById<TextView>(R.id.tvMyPosition)
        photoList = v.findViewById<RecyclerView>(R.id.rvPhoto)
        positionDesc = v.findViewById<EditText>(R.id.etPositionDesc)
        customerLayout = v.findViewById(R.id.clCustomer)
        customerText = v.findViewById(R.id.tvCustomer)
        //相机添加
        cameraCard?.setOnClickListener(this)
        positionDesc?.setOnFocusChangeListener { v, hasFocus ->
            updateEditBackground2(v, hasFocus)
        }
        photoAdapter = PhotoGridAdapter()
        photoAdapter?.run {
            // Only the remove icon inside each item reports child clicks.
            addChildClickViewIds(R.id.ivRemove)
            setOnItemChildClickListener { adapter, v, position ->
                removePhotoAt(adapter, v, position)
            }
        }
        //自定义横向layoutManager
        photoList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        photoList?.adapter = photoAdapter
        //点击输入框时禁止父布局拦截事件，避免事件被截断
        positionDesc?.setOnTouchListener { v, event ->
            onEditTextTouch(v, event)
        }
        //预览事件
        photoAdapter?.run {
            setOnItemClickListener { adapter, v, position ->
                previewPhoto(adapter, v, position)
            }
        }

        // 拍照返回的图片路径
        StickyLiveDataBus.instance.getStickyLiveData<String>("usePhoto").observeSticky(this, false) { event ->
            val attendancePhoto = event.toString()
            Logger.debug("TAG-openCamara", attendancePhoto)
            photoAdapter?.addData(attendancePhoto)
            // At exactly four photos the camera card is hidden. Below four it is shown.
            if (photoAdapter?.itemCount == 4) {
                cameraCard?.visibility = View.GONE
            } else {
                cameraCard?.visibility = View.VISIBLE
            }
            //图片压缩并上传服务器
            compressPhoto(attendancePhoto)
        }

        // The customer row exists only when showWithParams passed a non-empty customerUrl.
        customerLayout?.visibility =
            if (TextUtils.isEmpty(customerUrl)) View.GONE else View.VISIBLE
        customerLayout?.setOnClickListener { view ->
            openAttendanceReport(view)
        }
        // 客户上报选择事件
        StickyLiveDataBus.instance.getStickyLiveData<String>("attendanceReport").observeSticky(this, false) { event ->
            Logger.debug("TAG0o9o9o", event)
            try {
                // The event is a JSON array whose second element holds the customer, for example
                // [{...},{"ord":"12","name":"A"}]. Parse errors are printed and the previous
                // choice is kept.
                val customerJson = JSONArray(event).getJSONObject(1)
                relatedCustomer = customerJson.optString("ord")
                customerName = customerJson.optString("name")
                // The label update is posted to the view's thread.
                customerText?.post {
                    customerText?.text = customerName
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //用户位置描述
        positionText?.text = currentAddress
    }

    /**
     * Below Android 13 it asks for camera plus external storage access. From Android 13 on it asks
     * for camera plus READ_MEDIA_IMAGES. A rationale interceptor explains the request first.
     */
    fun requestCameraPermission() {
        val permissions: MutableList<String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            mutableListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            mutableListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        }

        PermissionRequest.with(this)
            .interceptor(
                PermissionRationale(
                    getString(R.string.str_use_camara_permission),
                    getString(R.string.str_location_attendance_camara)
                )
            )
            .permission(permissions)
            .request(object : PermissionCallback {
                override fun onGranted(granted: MutableList<String>, allGranted: Boolean) {
                    // When the version check passes, CamaraActivity is started from the host
                    // Activity with the user name and address and request code 200, which
                    // onActivityResult matches. Otherwise the picture library camera is used, and
                    // its result comes back through CameraResultListener.
                    if (VersionChecker.isVersion3213OrLater()) {
                        val intent = Intent(context as Activity, CamaraActivity::class.java)
                        intent.putExtra("user", userName)
                        intent.putExtra("address", currentAddress)
                        (context as Activity).startActivityForResult(intent, 200)
                    } else {

                        PictureSelectHelper.getInstance().openCamera(context!!,
                            CameraResultListener(this@AttendanceUploadBottomSheetDialog)
                        )
                    }

                }

                // A hint is shown only when the user chose not to be asked again.
                override fun onDenied(denied: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(denied, doNotAskAgain)

                    //拒绝授权做一些提示
                    if (doNotAskAgain) {
                        ToastUtil.show(
                            context,
                            resources.getString(R.string.str_camara_permission)
                        )
                    }
                }
            })

    }

    /**
     * Shows the dialog with the current location, clock-in area, user and customer info.
     */
    fun showWithParams(
        fragmentManager: FragmentManager,
        currentLatLng: LatLng?,
        clockInPoint: LatLng?,
        locateDistance: Int,
        userName: String,
        customerUrl: String,
        currentAddress: String,
        callback: UploadCallback?
    ) {
        // The sheet is shown first and its fields are assigned afterwards. show() commits the
        // fragment transaction asynchronously, so initView, which runs later, sees these values.
        show(fragmentManager, "MyBottomSheetDialog")
        this.callback = callback
        this.customerUrl = customerUrl
        this.userName = userName
        this.clockInPoint = clockInPoint
        this.clockAreaRadius = locateDistance
        this.currentLatLng = currentLatLng
        this.currentAddress = currentAddress
        // Refreshes the address from the new coordinates.
        loadAddress()
    }


    /**
     * 图片上传到服务器
     */
    private fun uploadImage(attendancePhotoFile: File?) {
        // Uploads the compressed file as a form upload, with the session value stored under
        // "session" as userid.
        if (attendancePhotoFile != null) {
            val map = HashMap<String, Any?>()
            map["__urlencode"] = 1
            val sessionId: String = SpUtils.decodeString("session", "")
            map["userid"] = sessionId
            map["isfile"] = 1
            map["ispic"] = 1
            NetworkManager.getInstance().uploadFile(
                ApiUrls.getLocalBaseUrl(), "sysa/mobilephone/upload.asp",
                map, attendancePhotoFile,
                MimeTypeEnum.getFileType(attendancePhotoFile.absolutePath),
                object : ResponseCallback {
                    override fun onSuccess(path: String?, response: String?, message: String?) {
                        // If the sheet is gone, the loading dialog is closed and the compressed
                        // file deleted, and no slot is written.
                        if (!isAdded) {
                            LoadingDialogManager.getInstance().dismiss()
                            FileUtils.deleteSilently(attendancePhotoFile)
                            return
                        }
                        val responseStr = response.toString()
                        // Example: "<IMG src='/SYSA/u/a.jpg'>" yields "/SYSA/u/a.jpg" from between
                        // the first "src='" and the first "'>". After the replace below it becomes
                        // "/sysa/u/a.jpg". The success toast also closes the loading dialog.
                        if (responseStr.startsWith("<IMG") && responseStr.contains("src=")) {
                            showMessage(getString(R.string.str_img_upload_success))
                            val start: Int = "src='".length
                            val imgSrc = responseStr.substring(
                                responseStr.indexOf("src='", 0) + start,
                                responseStr.indexOf("'>", 0)
                            )
                            Logger.debug("TAG-uploadImg", imgSrc)
                            //替换为小写路径
                            val slot = uploadSources.remove(attendancePhotoFile.absolutePath)
                                ?.let { photoAdapter?.data?.indexOf(it) } ?: -1
                            if (slot in selectedPhotos.indices) {
                                selectedPhotos[slot] = imgSrc.replace("SYSA", "sysa")
                            }
                        } else {
                            showMessage(getString(R.string.str_img_upload_fail))
                        }
                        // The compressed file is deleted whether or not the response was accepted.
                        FileUtils.deleteSilently(attendancePhotoFile)

                    }

                    // The failure toast closes the loading dialog through showToastOnUi. While
                    // detached, the dialog is closed directly instead.
                    override fun onFailed(path: String?, code: Int, message: String?) {
                        if (!isAdded) {
                            LoadingDialogManager.getInstance().dismiss()
                            return
                        }
                        showMessage(getString(R.string.str_img_upload_fail))
                    }
                }, null
            )
        } else {
            //隐藏进度加载框
            LoadingDialogManager.getInstance().dismiss()
        }

    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, and 200 is the code used when CamaraActivity is started.
        if (resultCode == -1 && requestCode == 200 && data != null) {
            val photoPath = data.getStringExtra("path").toString()
            Logger.debug("TAG-openCamara", photoPath)
            photoAdapter?.addData(photoPath)
            if (photoAdapter?.itemCount == 4) {
                cameraCard?.visibility = View.GONE
            } else {
                cameraCard?.visibility = View.VISIBLE
            }
            //图片压缩并上传服务器
            compressPhoto(photoPath)
            showMessage(photoPath)
        }

    }

    /**
     * Dispatches the cancel, camera and upload buttons.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCancel -> {
                dismiss()
            }
            R.id.cardCamara -> {
                //请求权限
                requestCameraPermission()
            }

            R.id.btnUpload -> {
                if (photoAdapter?.itemCount == 0) {
                    ToastUtil.show(context, getString(R.string.str_attendance_hint_photo))
                    return
                }
                // An empty slot means a photo's upload is still running or has failed.
                if (selectedPhotos.any { TextUtils.isEmpty(it) }) {
                    ToastUtil.show(context, getString(R.string.str_img_upload_fail))
                    return
                }
                val positionDescString = positionDesc?.text.toString()
                if (TextUtils.isEmpty(positionDescString)) {
                    ToastUtil.show(context, getString(R.string.str_attendance_hint_position_desc))
                    return
                }
                //拼接文件路径
                val resultBuilder = StringBuffer()
                // Server image paths are joined with the literal token {%field!split@sign%}. For
                // example, ["/sysa/a.jpg", "/sysa/b.jpg"] becomes
                // "/sysa/a.jpg{%field!split@sign%}/sysa/b.jpg". With no uploaded paths the result
                // is an empty string. Every photo's upload has succeeded by this point, so
                // selectedPhotos holds one path per photo, in adapter order.
                for (idx in selectedPhotos.indices) {
                    if (idx == 0) {
                        resultBuilder.append(selectedPhotos[idx])
                    } else {
                        resultBuilder.append("{%field!split@sign%}${selectedPhotos[idx]}")
                    }
                }
                Logger.debug("TAG-uploadImg", resultBuilder.toString())

                submitReport(positionDescString, resultBuilder.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置底部弹窗样式
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(context, R.layout.dialog_attendance_upload_bottom_sheet,
            container)
    }

    /**
     * Views are wired only once the layout is inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Network callbacks may arrive off the main thread, so toasts are posted to the UI thread.
     * Every message also closes the loading dialog. When the fragment is no longer attached to an
     * Activity, the message is dropped.
     */
    private fun showMessage(message: String?) {
        message?.run {
            val ctx = (context as? Activity) ?: return
            ctx.runOnUiThread {
                showToastOnUi(this)
            }
        }
    }

    /**
     * Runs on the UI thread from showMessage. Every message closes the loading dialog before the
     * toast is shown.
     */
    private fun showToastOnUi(message: String) {
        LoadingDialogManager.getInstance().dismiss()
        ToastUtil.show(context, message)
    }

    /**
     * Loads each photo path into its item image with Glide, showing the app's default placeholder
     * while it loads.
     */
    class PhotoGridAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_attendance_photo,
        null) {
        protected override fun convert(holder: BaseViewHolder, item: String) {
            Glide.with(context).load(item)
                .placeholder(DefaultImage.instance.getDefaultImageRes())
                .into(holder.getView<ImageView>(R.id.ivImage))
        }
    }

    /**
     * Called once a report is accepted, just before the sheet dismisses itself.
     */
    interface UploadCallback {
        fun onUploaded()
    }

    /**
     * Preview listener that leaves every event to the interface defaults.
     */
    class MediaSelectListener : PictureSelectHelper.ResultListener {
        override fun onDownload(localMedia: LocalMedia): Boolean {
            return super.onDownload(localMedia)
        }

        override fun onPreviewDelete(position: Int) {
           super.onPreviewDelete(position)
        }

        override fun onResult(result: ArrayList<LocalMedia>?) {
            super.onResult(result)
        }

        override fun onCancel() {
            super.onCancel()
        }

    }

    /**
     * Holds the dialog so the library camera's result can feed the same add, toggle-card and
     * compress flow as the other photo routes.
     */
    class CameraResultListener(private val dialog: AttendanceUploadBottomSheetDialog) : PictureSelectHelper.ResultListener {
        override fun onDownload(localMedia: LocalMedia): Boolean {
            return super.onDownload(localMedia)
        }

        override fun onPreviewDelete(position: Int) {
            super.onPreviewDelete(position)
        }

        override fun onResult(result: java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia>?) {
            // Only the first returned item is used, and nothing happens when the result is null.
            result?.run {
                Logger.debug("TAG-openCamara", this[0]?.realPath.toString())
                dialog.photoAdapter?.addData(this[0]?.realPath!!)
                if (dialog.photoAdapter?.itemCount == 4) {
                    dialog.cameraCard?.visibility = View.GONE
                } else {
                    dialog.cameraCard?.visibility = View.VISIBLE
                }
                //图片压缩并上传服务器
                dialog.compressPhoto(this[0]?.realPath)
            }
        }

        /**
         * Cancelling the camera leaves the sheet unchanged.
         */
        override fun onCancel() {

        }
    }

}
