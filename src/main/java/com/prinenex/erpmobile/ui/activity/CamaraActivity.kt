/*
 * Runs a CameraX screen that either takes a photo stamped with a date, time, address and name
 * overlay, or records an MP4 video. initView reads the extras and checks permissions, then
 * startCamera rebinds a preview plus one capture use case, chosen by captureMode and lensFacing;
 * each mode change or lens switch goes through startCamera again. A photo goes to MediaStore first
 * and is shown in ivPreviewPhoto, whose visibility is the shared flag for "awaiting confirmation".
 * Confirming renders the overlay container to a new file, deletes the raw capture, publishes the
 * file path and finishes. Each camera start also requests location, and the reverse-geocoded
 * address refreshes the overlay.
 */
package com.prinenex.erpmobile.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.google.common.util.concurrent.ListenableFuture

import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.bumptech.glide.Glide
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityCamaraBinding
import com.prinenex.work.base.BaseActivity

import app.util.StickyLiveDataBus
import app.jsbridge.ServiceManager
import app.location.LocationManager2
import app.util3.UriUtils
import permission.PermissionRationale
import app.util.BitmapUtils
import photo.CameraZoomController
import photo.PhotoCallbacks
import photo.ZoomListener

import java.io.File
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector

import androidx.camera.core.Preview
import androidx.camera.core.ImageCapture
import androidx.camera.core.Camera
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.CameraSelector

class CamaraActivity : BaseActivity() {
    /**
     * lateinit, assigned in getLayoutView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityCamaraBinding

    /**
     * Rebuilt only when photo mode binds and never cleared, so it can still hold a use case that
     * is no longer bound.
     */
    private var imageCapture: ImageCapture? = null

    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Non-null exactly while a recording session is live; toggleVideoRecording uses it to choose
     * between stop and start.
     */
    private var recording: Recording? = null

    /**
     * Set by bindCamera once the provider future completes; the flash and zoom handlers check it
     * for null because they can fire before binding.
     */
    private var camera: Camera? = null
    /**
     * Kept so that the next observeZoomState call and onDestroy can remove this listener from the
     * CameraZoomController singleton.
     */
    private var zoomListener: ZoomListener? = null

    /**
     * Created after the first startCamera call in initView; bindCamera reads it from a callback
     * posted to the main thread, which runs only after initView returns.
     */
    private lateinit var cameraExecutor: ExecutorService

    // 模式：0=拍照，1=录像
    private var captureMode = 0
    // 摄像头：0=后置，1=前置
    private var lensFacing = 0

    private var recordingTimer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Despite its name, true means "first timer tick not yet run": startVideoRecording sets it and
     * the first tick clears it.
     */
    private var isRecording = false
    /**
     * Elapsed whole seconds of the current recording, shown in tvVideoTime.
     */
    private var recordingSeconds: Long = 0

    /**
     * Filled through a string template, so a missing extra shows the literal text "null" on the
     * overlay.
     */
    private var userName = ""
    private var address = ""
    /**
     * Set while gesture zoom checks a zoom radio button, so onZoomChanged does not apply a preset
     * linear zoom on top of the gesture ratio.
     */
    private var zoomFromGesture = false
    /**
     * MediaStore uri of the raw photo on display; deletePreviewSource nulls it first, so the entry
     * is deleted at most once.
     */
    private var previewSourceUri: Uri? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_camara
    }

    override fun getLayoutView(): View {
        viewBinding = ActivityCamaraBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initView() {
        // Both values go straight to the overlay through updateOverlayInfo at the end of initView.
        userName = "${intent.getStringExtra("user")}"
        address = "${intent.getStringExtra("address")}"
        // Without permissions the request result arrives in onRequestPermissionsResult, which
        // calls startCamera once CAMERA is granted.
        if (allPermissionsGranted()) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
        }
        setupListeners()
        cameraExecutor = Executors.newSingleThreadExecutor()
        updateOverlayInfo()
    }

    override fun initData() {}

    override fun listener() {}

    /**
     * 设置监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {

        // Mode and zoom radio groups report the checked id; a programmatic isChecked change also
        // reaches these listeners.
        viewBinding.rgType.setOnCheckedChangeListener { _, checkedId ->
            onCaptureModeChanged(checkedId)

        }
        viewBinding.ivTake.setOnClickListener {
            onTakeClicked(it)
        }
        viewBinding.ivSwitchCameraHeader.setOnClickListener {
            onSwitchCameraClicked(it)
        }
        viewBinding.closeWindow.setOnClickListener {
            onCloseClicked(it)
        }
        viewBinding.ivFlashLamp.setOnClickListener {
            onFlashClicked(it)
        }
        viewBinding.rgZoom.setOnCheckedChangeListener { _, checkedId ->
            onZoomChanged(checkedId)
        }
        viewBinding.usePhoto.setOnClickListener {
            onUsePhotoClicked(it)
        }


    }


    /**
     * 模式改变监听器
     */
    private fun onCaptureModeChanged(checkedId: Int) {
        // In preview, a mode tap only discards the raw photo and restores the capture controls;
        // captureMode and the binding stay unchanged.
        if (viewBinding.ivPreviewPhoto.visibility == View.VISIBLE) {
            showCaptureControls()
            return
        }
        when (checkedId) {
            R.id.image_capture_button -> {
                viewBinding.llWatermarkBg.visibility = View.VISIBLE
                viewBinding.ivTake.setBackgroundResource(R.drawable.shape_camara_take)
                captureMode = 0
            }

            R.id.video_capture_button -> {
                viewBinding.llWatermarkBg.visibility = View.INVISIBLE
                viewBinding.ivTake.setBackgroundResource(R.drawable.shape_camara_video)
                captureMode = 1
            }

        }
        // A full rebind, which also requests location again and turns the flash button off.
        startCamera() // 重新配置相机
    }

    /**
     * 摄影按钮监听器
     */
    private fun onTakeClicked(view: View) {
        // While a photo is previewed, the shutter confirms it instead of taking another.
        if (viewBinding.ivPreviewPhoto.visibility == View.VISIBLE) {
            saveWatermarkedPhoto()
            return
        }
        when (captureMode) {

            0 -> {
                if (viewBinding.ivPreviewPhoto.visibility != View.VISIBLE) {
                    takePhoto() // 拍照模式
                }
            }

            // Mode 1 toggles: the first tap starts a recording, the next stops it.
            1 -> toggleVideoRecording() // 录像模式
        }
    }

    /**
     * 切换摄像头
     */
    private fun onSwitchCameraClicked(view: View) {
        // Flips between back (0) and front (1). startCamera only schedules the rebind, so
        // resetCameraState updates the UI before the new camera is bound.
        lensFacing = if (lensFacing == 0) 1 else 0
        startCamera()
        resetCameraState()
    }

    /**
     *  关闭事件
     */
    private fun onCloseClicked(view: View) {
        // In preview, close means "retake": the raw photo is deleted and the camera controls
        // return, and the activity stays open.
        if (viewBinding.ivPreviewPhoto.visibility == View.VISIBLE) {
            showCaptureControls()
            return
        }
        finish()
    }

    /**
     *  闪关灯事件
     */
    private fun onFlashClicked(view: View) {
        // The torch needs a bound camera that reports a flash unit; both failures show the same
        // toast.
        if (camera == null) {
            Toast.makeText(this, "手电筒不可用", Toast.LENGTH_SHORT).show()
            return
        } else if (!camera!!.cameraInfo.hasFlashUnit()) {
            Toast.makeText(this, "手电筒不可用", Toast.LENGTH_SHORT).show()
            return
        }
        // The button's activated state is the only record of the torch state; startCamera resets
        // it to false.
        if (viewBinding.ivFlashLamp.isActivated) {
            viewBinding.ivFlashLamp.isActivated = false; // 关闭（未激活状态）
            camera?.cameraControl?.enableTorch(false)
        } else {
            viewBinding.ivFlashLamp.isActivated = true;  // 打开（激活状态）
            camera?.cameraControl?.enableTorch(true)
        }
    }

    /**
     *  缩放比例按钮
     */
    private fun onZoomChanged(checkedId: Int) {
        if (zoomFromGesture) return
        when (checkedId) {
            // Linear zoom spans the camera's range: 0 is the minimum ratio, 1 the maximum, 0.5
            // halfway between them.
            R.id.zoom1 -> setLinearZoom(0f)
            R.id.zoom2 -> setLinearZoom(0.5f)
            R.id.zoom3 -> setLinearZoom(1f)
        }

    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun updateOverlayInfo() {
        val calendar = Calendar.getInstance()
        val currentDate = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        viewBinding.tvDate.text = currentDate
        viewBinding.tvTime.text =
            String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                    String.format("%02d", calendar.get(Calendar.MINUTE))

        viewBinding.tvLocation.text = address
        viewBinding.tvName.text = userName
    }

    /**
     * 是否有权限
     */
    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            baseContext, it
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 拍照时保存图片
     */
    private fun takePhoto() {
        // Silently does nothing until a photo-mode binding has created imageCapture.
        val imageCapture = imageCapture ?: return
        // Millisecond precision keeps names distinct for several shots taken within the same
        // second.
        val name = SimpleDateFormat(FILENAME_FORMAT, Locale.CHINA)
            .format(System.currentTimeMillis())
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists from API 29 (Q) on; older versions save under the default
            // images location.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/erp-Image")
            }

        }
        val imageMetadata = ImageCapture.Metadata().apply {
            // Marks captures from the front lens as horizontally reversed.
            isReversedHorizontal = lensFacing == 1
        }

        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(
                contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
            )
            .setMetadata(imageMetadata)
            .build()

        // Callbacks run on the main thread, so onImageSaved can update views directly; a failure
        // is only logged and the screen stays in capture mode.
        imageCapture.takePicture(outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    showPhotoPreview(output.savedUri)
                }

                override fun onError(exc: ImageCaptureException) {
                    Log.e("CameraXApp", "Photo capture failed: ${exc.message}", exc)
                }
            })
    }

    private fun requestLocation() {
        // With GPS off, the overlay keeps the address from the intent extra.
        if (!ServiceManager.isGpsEnabled(this)) {
            showToast(getString(R.string.str_please_open_gps))
            return
        }
        // The interceptor shows a rationale before asking for fine and coarse location.
        com.hjq.permissions.XXPermissions.with(this)
            .interceptor(
                PermissionRationale(
                    getString(R.string.str_use_location_permission),
                    getString(R.string.str_location_camara)
                )
            )
            .permission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .request(object : com.hjq.permissions.OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    showToast(getString(R.string.str_please_open_location_permission))
                }

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Locating starts only when every requested location permission was granted.
                    if (all) {
                        LocationManager2
                            .getLazyInstance()
                            .startLocating(object : LocationManager2.LocationCallback {
                                override fun onLocation(location: AMapLocation) {
                                    // Only a fix with error code 0 and a latitude and longitude
                                    // both above zero is reverse-geocoded; any other fix leaves
                                    // the address unchanged.
                                    if (location.errorCode == 0) {
                                        if (location.latitude > 0 && location.longitude > 0) {
                                            reverseGeocode(
                                                LatLng(
                                                    location.latitude,
                                                    location.longitude
                                                )
                                            )  // 地址
                                        }
                                    }
                                }
                            })
                    } else {
                        showToast(getString(R.string.str_please_open_location_permission))
                    }
                }
            })
    }

    private fun reverseGeocode(lng: LatLng) {
        // The geocoder takes a LatLonPoint, so the map LatLng is copied field by field.
        val lp = LatLonPoint(lng.latitude, lng.longitude)
        LocationManager2.getLazyInstance().reverseGeocode(
            this@CamaraActivity,
            lp,
            object : LocationManager2.AddressCallback {
                override fun onAddress(address: String?) {
                    // A null address becomes an empty text. The value is stored before the
                    // overlay refresh is posted to the UI thread, which reads it.
                    this@CamaraActivity.address = address ?: ""
                    runOnUiThread {
                        updateOverlayInfo()
                    }
                }
            }
        )

    }

    /**
     *  切换模式时刷新相机
     */
    private fun startCamera() {

        // Also reached from mode and lens changes, so revoked permissions are asked for again
        // there.
        if (!allPermissionsGranted()) {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
            return
        }
        // Runs at every camera start, so each mode change or lens switch requests location again.
        checkLocation()
        viewBinding.ivFlashLamp.isActivated = false
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor after the future completes, so the get() in
        // bindCamera returns without blocking.
        cameraProviderFuture.addListener({
            bindCamera(cameraProviderFuture)
        }, ContextCompat.getMainExecutor(this))
        // Registered right away, before binding finishes, which is why every zoom handler first
        // checks camera for null.
        observeZoomState()
    }

    private fun checkLocation(){
        requestLocation()
    }

    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(viewBinding.viewFinder.surfaceProvider)
        } // 创建预览

        // 动态配置用例
        if (captureMode == 0) {
            val imageAnalyzer = ImageAnalysis.Builder().build().also {
                it.setAnalyzer(cameraExecutor, LuminosityAnalyzer { luma ->
                    Log.d(TAG, "Average luminosity: $luma")
                })
            }

            // A new ImageCapture at each photo-mode bind replaces the field that takePhoto reads.
            imageCapture = ImageCapture.Builder().build()
        } else if (captureMode == 1) {

            // Records at the highest quality the selected camera supports.
            val qualitySelector = Recorder.Builder().setQualitySelector(QualitySelector.from(Quality.HIGHEST)).build()

            videoCapture = VideoCapture.Builder(qualitySelector)
                .setMirrorMode(1)
                .build()

        }

        // 选择摄像头
        val cameraSelector =
            if (lensFacing == 0) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA

        try {
            // Releases the previous preview and capture use cases before binding the new set to
            // this activity's lifecycle.
            cameraProvider.unbindAll()
            // 绑定用例
            if (captureMode == 0) {
                // The viewfinder is mirrored on screen in photo mode, whichever lens is selected.
                viewBinding.viewFinder.scaleX = -1f // 添加水平翻转
                camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture
                )
            } else if (captureMode == 1) {
                camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, videoCapture
                )
            }

        } catch (exc: Exception) {
            // On failure camera keeps whatever value the last successful bind gave it.
            Log.e("CameraXApp", "Use case binding failed", exc)
        }
    }

    private fun toggleVideoRecording() {
        val videoCapture = this.videoCapture ?: return

        // Disabled against double taps; a Start or Finalize event enables it again.
        viewBinding.ivTake.isEnabled = false

        val curRecording = recording
        if (curRecording != null) {
            // Stop the current recording session.
            curRecording.stop()
            recording = null
            return
        }
        val name = SimpleDateFormat(FILENAME_FORMAT, Locale.CHINA)
            .format(System.currentTimeMillis())
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // Saved as MP4 under Movies in MediaStore; RELATIVE_PATH is set only from API 29
                // on.
                put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/CameraX-Video")
            }
        }
        // create and start a new recording session.
        val mediaStoreOutputOptions = MediaStoreOutputOptions
            .Builder(
                contentResolver,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            )
            .setContentValues(contentValues)
            .build()
        recording = videoCapture.output
            .prepareRecording(this, mediaStoreOutputOptions)
            .apply {
                // RECORD_AUDIO is not in REQUIRED_PERMISSIONS, so without a separate grant the
                // video is recorded silently.
                if (PermissionChecker.checkSelfPermission(
                        this@CamaraActivity,
                        Manifest.permission.RECORD_AUDIO
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    withAudioEnabled()
                }
            }
            .start(ContextCompat.getMainExecutor(this)) { recordEvent ->
                when (recordEvent) {
                    is VideoRecordEvent.Start -> {
                        // Handle the start of a new active recording
                        viewBinding.rgType.visibility = View.INVISIBLE
                        viewBinding.ivTake.isEnabled = true
                        startVideoRecording()
                    }

                    is VideoRecordEvent.Finalize -> {
                        // Finalize arrives on success and on error; both paths end by restoring
                        // the mode group, the shutter and the timer UI.
                        if (!recordEvent.hasError()) {
                            val msg =
                                "Video capture succeeded: ${recordEvent.outputResults.outputUri}"
                            Toast.makeText(
                                baseContext,
                                "保存成功",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            Log.d(TAG, msg)
                        } else {
                            // On error the session is closed and cleared so the next tap starts a
                            // new recording.
                            recording?.close()
                            recording = null
                            Log.e(
                                TAG, "Video capture ends with error: " +
                                        "${recordEvent.error}"
                            )
                        }
                        viewBinding.rgType.visibility = View.VISIBLE
                        viewBinding.ivTake.isEnabled = true
                        finishVideoRecording()

                    }
                }
            }
    }

    // 显示预览界面
    private fun showPhotoPreview(uri: Uri?) {
        // 隐藏相机界面元素
        viewBinding.rgType.visibility = View.INVISIBLE
        viewBinding.ivSwitchCameraHeader.visibility = View.GONE
        // Stored so that leaving the preview, or confirming it, deletes this raw MediaStore entry.
        previewSourceUri = uri

        Glide.with(this)
            .load(uri)
            .into(viewBinding.ivPreviewPhoto)

        viewBinding.ivPreviewPhoto.visibility = View.VISIBLE
        updateOverlayInfo()
        // 添加预览专属按钮
        viewBinding.ivPreviewPhoto.postDelayed({
            showPhotoPreviewControls(uri)
        }, 200)
    }

    private fun showPhotoPreviewControls(uri: Uri?) {
        viewBinding.ivTake.visibility = View.GONE
        viewBinding.ivFlashLamp.visibility = View.GONE
        viewBinding.ivSwitchCameraHeader.visibility = View.GONE
        viewBinding.usePhoto.visibility = View.VISIBLE

        viewBinding.closeWindow.text = getString(R.string.str_rest_photo)
    }

    private fun deletePreviewSource() {
        val uri = previewSourceUri ?: return
        // Cleared before deleting, so a second call from showCaptureControls or onDestroy returns
        // early.
        previewSourceUri = null
        // 删除当前照片
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The raw capture is removed once the preview is left. The image that is kept is
            // the one rendered from the watermark view in saveWatermarkedPhoto, not this
            // MediaStore entry.
            File(UriUtils.getPath(this, uri)).delete()
        } else {
            // On API 29 and above the entry is removed through the content resolver, with no file
            // path needed.
            contentResolver.delete(uri, null, null)
        }
    }

    private fun onUsePhotoClicked(view: View) {
        // Same path as the shutter while a preview is shown.
        saveWatermarkedPhoto()
    }

    /**
     * 手势缩放
     */
    private fun observeZoomState() {
        // Pinch and double-tap gestures reach this activity through the shared
        // CameraZoomController.
        CameraZoomController.getInstance().apply {
            // each camera start replaces the listener of the one before
            removeListener(zoomListener)
            addListener(object : ZoomListener {
                override fun onTouchStart(x: Float, y: Float) {

                }

                override fun onTouchEnd(x: Float, y: Float) {

                }

                // Each pinch-in step adds 0.1 to the ratio up to the maximum; for example 1.0
                // becomes 1.1, which checks zoom2, and any ratio of 5 or more checks zoom3.
                override fun onZoomIn() {
                    // 实现放大逻辑（如相机 zoomRatio +0.1）
                    if (camera == null) return
                    val cameraControl = camera?.cameraControl
                    val zoomState = camera?.cameraInfo?.zoomState
                    val maxZoomRatio = zoomState?.value?.maxZoomRatio
                    val currentZoomRatio = zoomState?.value?.zoomRatio
                    if (currentZoomRatio!! < maxZoomRatio!!) {
                        val zoomRatio = (currentZoomRatio + 0.1).toFloat()
                        cameraControl?.setZoomRatio(zoomRatio);
                        // Set true while the buttons are checked, so onZoomChanged ignores the
                        // change it causes.
                        zoomFromGesture = true
                        if (zoomRatio <= 1f) {
                            viewBinding.zoom1.isChecked = true
                        } else if (zoomRatio > 1f && zoomRatio < 5f) {
                            viewBinding.zoom2.isChecked = true
                        } else {
                            viewBinding.zoom3.isChecked = true
                        }
                        zoomFromGesture = false
                    }
                }

                override fun onZoomOut() {
                    // 实现缩小逻辑
                    if (camera == null) return
                    val cameraControl = camera?.cameraControl
                    val zoomState = camera?.cameraInfo?.zoomState
                    val minZoomRatio = zoomState?.value?.minZoomRatio
                    val currentZoomRatio = zoomState?.value?.zoomRatio
                    // Each step lowers the ratio by 0.1 only while it is above the minimum. A
                    // result of 1 or below checks the first zoom button.
                    if (currentZoomRatio!! > minZoomRatio!!) {
                        // Example: 1.05 becomes 0.95, which checks zoom1; 1.3 becomes 1.2, which
                        // checks zoom2.
                        val zoomRatio = (currentZoomRatio - 0.1).toFloat()
                        cameraControl?.setZoomRatio(zoomRatio);
                        zoomFromGesture = true
                        if (zoomRatio <= 1f) {
                            viewBinding.zoom1.isChecked = true
                        } else if (zoomRatio > 1f && zoomRatio < 5f) {
                            viewBinding.zoom2.isChecked = true
                        } else {
                            viewBinding.zoom3.isChecked = true
                        }
                        zoomFromGesture = false
                    }
                }

                // Double tap toggles: above the minimum it goes back to linear 0 (zoom1),
                // otherwise to linear 0.5 (zoom2). The button is checked without the gesture flag,
                // so onZoomChanged applies the same value again.
                override fun onDoubleTap(x: Float, y: Float) {
                    // 双击缩放逻辑
                    if (camera == null) return
                    val zoomState = camera?.cameraInfo?.zoomState
                    val minZoomRatio = zoomState?.value?.minZoomRatio
                    val currentZoomRatio = zoomState?.value?.zoomRatio
                    if (currentZoomRatio!! > minZoomRatio!!) {
                        // 恢复到最小缩放
                        setLinearZoom(0f);
                        // 更新UI RadioButton
                        viewBinding.zoom1.isChecked = true
                    } else {
                        // 缩放到中间值（例如 0.5）
                        setLinearZoom(0.5f);
                        viewBinding.zoom2.isChecked = true
                    }
                }
            }.also { zoomListener = it })
            // Connects the controller to this activity and its viewfinder.
            bindPreview(this@CamaraActivity, viewBinding.viewFinder)

        }
    }

    private fun setFlashMode(mode: Int) {
        // Passes 0, 1 or 2 straight to ImageCapture; any other value does nothing, as does a null
        // imageCapture.
        when (mode) {
            0 -> imageCapture?.setFlashMode(0)
            1 -> imageCapture?.setFlashMode(1)
            2 -> imageCapture?.setFlashMode(2)
        }
    }

    // 图像分析器, 计算图像亮度平均值, 并通过回调方法传递
    private class LuminosityAnalyzer(private val listener: (luminosity: Double) -> Unit) :
        ImageAnalysis.Analyzer {

        private fun ByteBuffer.toByteArray(): ByteArray {
            // Rewinds so the copy always starts at position 0, whatever was read from the buffer
            // before.
            rewind()    // 重新读取
            val data = ByteArray(remaining())
            get(data)   // 将 ByteBuffer的数据复制到数组中
            return data // Return the byte array
        }

        override fun analyze(image: ImageProxy) {
            val buffer = image.planes[0].buffer
            val data = buffer.toByteArray()
            // Masking with 0xFF turns a signed byte such as -1 into 255 before averaging.
            val pixels = data.map { byte -> (byte.toInt() and 0xFF) }
            val luma = pixels.average()

            listener(luma)
            // Closing the frame lets the analyzer receive the next one.
            image.close()
        }

    }

    /**
     * Renders the watermark container, preview image plus overlay, to a new bitmap and file; the
     * raw MediaStore photo is deleted whether or not this succeeds.
     */
    private fun saveWatermarkedPhoto() {
        val bmp = BitmapUtils.captureView(viewBinding.flWatermarkContent)
        deletePreviewSource()
        // A null bitmap returns to the capture controls with an error toast.
        if (bmp == null) {
            showToast("图片保存失败")
            showCaptureControls()
            return
        }

        val file = BitmapUtils.saveBitmapToFile(this, bmp)
        // If the file did not save, the activity stays open with the preview on screen.
        if (file?.exists() == true) {
            viewBinding.viewFinder.visibility = View.GONE
            // The path is posted as a sticky value under "usePhoto" and passed to the registered
            // PhotoCallbacks callback, then the activity closes.
            StickyLiveDataBus.instance.getStickyLiveData<String>("usePhoto").postStickyValue(file.path)
            PhotoCallbacks.getInstance().callback?.onPhotoSaved(file.path)
            finish()
        }
    }

    /**
     * Leaves the preview: deletes the raw capture, refreshes the overlay time and restores every
     * capture control.
     */
    private fun showCaptureControls() {
        deletePreviewSource()
        updateOverlayInfo()
        viewBinding.rgType.visibility = View.VISIBLE
        viewBinding.ivSwitchCameraHeader.visibility = View.VISIBLE
        viewBinding.ivTake.setBackgroundResource(R.drawable.shape_camara_take)
        viewBinding.ivPreviewPhoto.visibility = View.INVISIBLE

        viewBinding.closeWindow.text = getString(R.string.cancel)
        viewBinding.ivSwitchCameraHeader.visibility = View.VISIBLE
        viewBinding.usePhoto.visibility = View.GONE
        viewBinding.ivTake.visibility = View.VISIBLE
        viewBinding.ivFlashLamp.visibility = View.VISIBLE

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Only the first result is checked, which is CAMERA since it heads
            // REQUIRED_PERMISSIONS.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back to the activity turns the flash button off, selects zoom1, refreshes the
        // overlay time and clears any recording timer UI.
        resetCameraState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the analyzer thread, detaches from the zoom singleton and deletes a raw photo left
        // in preview.
        cameraExecutor.shutdown()
        CameraZoomController.getInstance().removeListener(zoomListener)
        deletePreviewSource()
    }

    /**
     * Sets an absolute ratio, unlike setLinearZoom's 0–1 position in the camera's range.
     */
    private fun setZoomRatio(ratio: Float) {
        // 设置具体缩放值
        camera?.cameraControl?.setZoomRatio(ratio)
    }

    private fun setLinearZoom(linearZoom: Float) {
        // 设置线性缩放因子
        camera?.cameraControl?.setLinearZoom(linearZoom)
    }

    private fun resetCameraState() {
        viewBinding.ivFlashLamp.isActivated = false;
        // Checking zoom1 goes through onZoomChanged, which applies linear zoom 0 when the check
        // changes.
        viewBinding.zoom1.isChecked = true;
        updateOverlayInfo()
        finishVideoRecording()
    }

    private fun startVideoRecording() {
        // 更新UI为录制状态
        viewBinding.ivTake.setBackgroundResource(R.drawable.shape_video_record)
        viewBinding.tvVideoTime.text = ""
        recordingSeconds = 0
        isRecording = true

        // 启动定时器
        recordingTimer?.run {
            cancel()
            recordingTimer = null;
        } ?: run {
            recordingTimer = Timer()
        }
        timerTask?.run {
            cancel()
            timerTask = null
        } ?: run {
            timerTask = object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so the text update is posted to
                    // the UI thread.
                    runOnUiThread {
                        // The first tick, with no delay, only shows "00:00"; each later tick adds
                        // a second.
                        if (isRecording) {
                            // 首次执行时重置时间显示
                            isRecording = false;
                            viewBinding.tvVideoTime.text = "00:00"
                        } else {
                            // Example: 65 s is formatted from 65000 ms as "01:05", and from 3600 s
                            // on the pattern gains hours, giving "01:00:00".
                            recordingSeconds++
                            val outputFormat =
                                if (recordingSeconds >= 3600) SimpleDateFormat("HH:mm:ss") else SimpleDateFormat(
                                    "mm:ss"
                                )
                            // 按时长格式化，不受本地时区影响
                            outputFormat.timeZone = TimeZone.getTimeZone("UTC")
                            val seconds = outputFormat.format(recordingSeconds * 1000)
                            viewBinding.tvVideoTime.text = seconds
                        }

                    }
                }
            }
        }
        // First run immediately, then every 1000 ms until finishVideoRecording cancels it.
        recordingTimer?.schedule(timerTask!!, 0, 1000) // 每秒更新一次
    }

    private fun finishVideoRecording() {
        // In photo mode nothing is changed, so the photo shutter background is left as it is.
        if (captureMode == 0) return
        // 更新UI为初始状态
        viewBinding.ivTake.setBackgroundResource(R.drawable.shape_camara_video)
        viewBinding.tvVideoTime.text = ""

        // Cancelled and nulled so the next startVideoRecording builds a new Timer and task.
        recordingTimer?.cancel()
        recordingTimer = null;
        timerTask?.cancel()
        timerTask = null;
    }

    companion object {
        private const val TAG = "CameraXApp"
        /**
         * Used for both photo and video display names.
         */
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        /**
         * Matched in onRequestPermissionsResult to tell this request apart from any other.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10

        private val REQUIRED_PERMISSIONS =
            mutableListOf<String>(Manifest.permission.CAMERA).apply {
                // Storage write permission is requested only on API 28 and below; newer versions
                // write to MediaStore without it.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }.toTypedArray()
    }
}
