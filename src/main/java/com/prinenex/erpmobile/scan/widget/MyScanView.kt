package com.prinenex.erpmobile.scan.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.alipay.android.phone.scancode.export.adapter.MPScanResult
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl
import com.alipay.mobile.scansdk.activity.MPaasToolsCaptureActivity
import com.alipay.mobile.scansdk.ui2.MPCustomScanView
import com.prinenex.erpmobile.databinding.ViewMyScanBinding
import java.io.FileInputStream
import java.io.InputStream

/**
 * The scan screen's layer over the camera: scan frame with the moving ray, back / album / torch buttons, and the
 * page (web view) on top, whose touches are passed on to the buttons under it.
 */
class MyScanView(context: Context) : MPCustomScanView(context), View.OnTouchListener {
    interface ScanCallback {
        fun onScanResult(view: View, result: MPScanResult)
        fun onGalleryClicked(view: View)
        fun onBackClicked(view: View)
    }

    private val binding = ViewMyScanBinding.inflate(LayoutInflater.from(context), this, true)
    private var callback: ScanCallback? = null
    private var showScan = true

    init {
        binding.ivBack.setOnClickListener { callback?.onBackClicked(it) }
        binding.ivGallery.setOnClickListener { callback?.onGalleryClicked(it) }
        binding.llTorch.setOnClickListener {
            val on = !binding.ivTorch.isActivated
            if ((context as? MPaasToolsCaptureActivity)?.setTorch(on) == true) binding.ivTorch.isActivated = on
        }
    }

    fun setCallback(callback: ScanCallback) {
        this.callback = callback
    }

    /** Top padding (dp) of the title row, room for a transparent status bar. */
    fun setTopPadding(top: Int) {
        binding.llTitle.setPadding(0, (top * resources.displayMetrics.density).toInt(), 0, 0)
    }

    /** false while a further page covers the scanner: frame, ray and buttons hide and codes are not passed on. */
    fun setScanResult(show: Boolean) {
        showScan = show
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.ray.visibility = visibility
        binding.llTitle.visibility = visibility
        binding.llTorch.visibility = visibility
        if (show) binding.ray.startAnimation() else binding.ray.stopAnimationSafely()
    }

    /** Runs the ray again after a result. */
    fun resetScan() {
        if (showScan) binding.ray.startAnimation()
    }

    fun addWebView(webView: View) {
        binding.frContent.addView(webView)
    }

    fun removeWebView(webView: View) {
        binding.frContent.removeView(webView)
    }

    override fun onStartScan() {
        if (showScan) binding.ray.startAnimation()
    }

    override fun onStopScan() {
        binding.ray.stopAnimationSafely()
    }

    override fun onScanResult(result: MPScanResult) {
        binding.ray.stopAnimationSafely()
        if (showScan) callback?.onScanResult(this, result)
    }

    /** A tap on the page above that lands on a shown button clicks that button. */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_UP) return false
        val rect = Rect()
        for (button in listOf(binding.ivBack, binding.ivGallery, binding.llTorch)) {
            if (button.isShown && button.getGlobalVisibleRect(rect) && rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                return button.performClick()
            }
        }
        return false
    }

    /** Reads the codes in a picture (file path or content/file uri); null when there is none or it can't be read. */
    fun scanFromPath(path: String?): List<MPScanResult>? {
        if (path.isNullOrEmpty()) return null
        fun open(): InputStream? =
            if (path.contains("://")) context.contentResolver.openInputStream(Uri.parse(path)) else FileInputStream(path)
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            open()?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 2048) sample *= 2
            val bitmap: Bitmap = open()?.use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
            } ?: return null
            val found = MaPictureEngineServiceImpl().processMultiMa(bitmap)
            bitmap.recycle()
            found?.maScanResults?.map { MPScanResult.fromMaScanResult(it) }
        } catch (e: Exception) {
            null
        }
    }
}
