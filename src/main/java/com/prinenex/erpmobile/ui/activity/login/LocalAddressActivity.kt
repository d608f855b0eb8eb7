/*
 * Screen where the user types or scans a server address, checks it with a fetch and saves it as
 * the app's base URL. Scanned values arrive from the mPaaS camera scanner (after the camera
 * permission is granted), a Zebra DataWedge listener or a Urovo decode broadcast, and every path
 * passes through fillAddress, which normalizes the value into the edit field. The confirm button
 * runs saveAddress on a worker thread, which posts each outcome back with runOnUiThread. The Zebra
 * listener and the Urovo scanner are set up in onResume and released in onPause, so they are
 * active only while the screen is in front.
 */
package com.prinenex.erpmobile.ui.activity.login

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.device.ScanManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.alipay.android.phone.scancode.export.ScanRequest
import com.alipay.android.phone.scancode.export.adapter.MPScan
import com.alipay.android.phone.scancode.export.adapter.MPScanCallbackAdapter
import com.alipay.android.phone.scancode.export.adapter.MPScanResult
import com.alipay.android.phone.scancode.export.adapter.MPScanStarter
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.databinding.ActivityLocalAddressBinding
import com.prinenex.work.base.BaseActivity
import app.api.ApiUrls
import app.api.NetworkManager
import app.jsbridge.DeviceInfo
import permission.PermissionRationale
import network.RetrofitHolder
import permission.PermissionCallback
import permission.PermissionRequest
import app.support.DataWedgeManager
import app.util2.HttpHelper
import app.util2.VersionChecker
import v4.SpUtils
import java.util.Locale

class LocalAddressActivity : BaseActivity() {
    /**
     * Built in initData and read by CameraPermissionListener when it launches the scanner, so
     * initData has to run before the scan button is tapped.
     */
    private lateinit var scanRequest: ScanRequest
    /**
     * True while the address field holds text; the text watcher uses it to swap the field
     * background only when the field goes from empty to filled or back.
     */
    var hasLocalUrl = false
    private lateinit var binding: ActivityLocalAddressBinding
    /**
     * Assigned only in startScanner, which runs only on Urovo brands; onPause closes it under the
     * same brand check.
     */
    lateinit var mScanManager: ScanManager
    private class CameraPermissionListener(private val activity: LocalAddressActivity) : PermissionCallback {

        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            // Launches the full-screen scanner with the shared request; the result comes back
            // through ScanResultCallback.
            MPScan.startMPaasScanFullScreenActivity(activity, activity.scanRequest, ScanResultCallback(activity))
        }

        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            super.onDenied(permissions, doNotAskAgain)

            // The toast appears only when the user has chosen not to be asked again; any other
            // denial gets just the base handling.
            if (doNotAskAgain) {
                activity.showToast(activity.resources.getString(R.string.str_camara2_permission))
            }
        }

        private class ScanResultCallback(private val activity:   LocalAddressActivity) : MPScanCallbackAdapter() {
            override fun onScanFinish(context: Context?, result: MPScanResult?, starter: MPScanStarter?): Boolean {
                val barcodeValue = result?.text

                // A null result or empty text restarts the scanner and returns false, so the scan
                // screen stays open for another try.
                if (TextUtils.isEmpty(barcodeValue)) {
                    activity.showToast(activity.getString(R.string.str_scan_fail))
                    starter?.restart()
                    return false
                }

                activity.fillAddress(barcodeValue)

                // Close scan activity after completion
                if (context is Activity) {
                    context.finish()
                }

                return true
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_local_address
    }

    override fun getLayoutView(): View {
        binding = ActivityLocalAddressBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        binding.etInfo.setText(SpUtils.get("localurl", "") as String)
        hasLocalUrl = !TextUtils.isEmpty(SpUtils.get("localurl", "") as String)
        // The device UUID is formatted into the serial label.
        binding.serial.text = String.format(getString(R.string.str_device_number), DeviceInfo(this).getUuid())
        binding.etInfo.requestFocus()
        binding.version.text = String.format(
            getString(R.string.str_sever_version),
            "V${SpUtils.get("versionName", "") as String}",
        )

        scanRequest = ScanRequest()
        // Blank strings replace the scanner's prompt and torch labels.
        scanRequest.setViewText(" ")
        scanRequest.setOpenTorchText(" ")
        scanRequest.setCloseTorchText(" ")
        // Restricts recognition to QR, barcode, Data Matrix and PDF417.
        scanRequest.setRecognizeType(
            ScanRequest.RecognizeType.QR_CODE,
            ScanRequest.RecognizeType.BAR_CODE,
            ScanRequest.RecognizeType.DM_CODE,
            ScanRequest.RecognizeType.PDF417_Code,
        )
        scanRequest.setEnableAI(true)
    }

    override fun initView() {
        setupContactText()
        // Older versions get an alternate title string.
        if (!VersionChecker.isVersion3214OrLater()) {
            binding.tvTitle.text = getString(R.string.str_sever_host_13)
        }
    }

    fun setupContactText() {
        binding.contactetInfo.text = getString(R.string.str_set_address_tips)
        // The company name is appended as a clickable span that opens ApiUrls.getBaseUrl() in a
        // viewer such as a browser.
        val spannableString1 = SpannableString(getString(R.string.str_company_name))
        spannableString1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val uri = Uri.parse(ApiUrls.getBaseUrl())
                intent.data = uri
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(com.elvirex.erpmobile.R.color.color_main_blue)
                ds.isUnderlineText = false
            }
        }, 0, spannableString1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.contactetInfo.append(spannableString1)
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight stops the tapped span from flashing a background.
        binding.contactetInfo.highlightColor = Color.TRANSPARENT
        binding.contactetInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    fun startScanner() {
        mScanManager = ScanManager()
        mScanManager.openScanner()
        mScanManager.switchOutputMode(0)
        val filter = IntentFilter()
        filter.addAction("android.intent.ACTION_DECODE_DATA")
        // Listens for the Urovo decode broadcast; onPause unregisters it, pairing each resume with
        // one pause.
        registerReceiver(scanReceiver, filter)
    }

    override fun listener() {
        binding.etInfo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val buttonTextLength: Int = s?.length!!
                // Only the empty/non-empty transitions change the background: typing the first
                // character into an empty field turns it blue, and later characters change
                // nothing.
                if (buttonTextLength > 0) {
                    if (!hasLocalUrl) {
                        hasLocalUrl = true
                        binding.etInfo.setBackgroundResource(R.drawable.edit_bg_blue)
                    }
                } else {
                    if (hasLocalUrl) {
                        hasLocalUrl = false
                        binding.etInfo.setBackgroundResource(R.drawable.edit_bg)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.ivLeft.setOnClickListener { finish() }
        binding.ivRight.setOnClickListener { finish() }
        binding.scancode.setOnClickListener {
            // Asks for the camera permission with a rationale, and CameraPermissionListener
            // handles the answer.
            PermissionRequest.with(this)
                .rationale(PermissionRationale(getString(R.string.str_use_camara_permission), getString(R.string.str_scan_host)))
                .permission(Manifest.permission.CAMERA)
                .request(CameraPermissionListener(this))
        }
        binding.btnconfirm.setOnClickListener { v ->
            showRequestLoading()
            // The fetch runs off the main thread; the loading indicator shown first is cleared by
            // whichever outcome helper saveAddress posts.
            Thread { saveAddress() }.start()
        }
    }

    override fun onDestroy() {
        // Removes every span from the contact text and clears it before destroy; any exception is
        // printed and destroy still proceeds.
        try {
            val text = binding.contactetInfo.text
            if (text is Spannable) {
                val spans = text.getSpans(0, text.length, Any::class.java)
                for (span in spans) {
                    text.removeSpan(span)
                }
            }
            binding.contactetInfo.text = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Handle Urovo device listener
        val manufacturer = Build.BRAND
        // The Zebra listener set in onResume is cleared here and set again on the next resume.
        if (manufacturer.contains("Zebra")) {
            DataWedgeManager.getInstance(PrineNexApp.getInstance()).setListener(null)
        }
        if (manufacturer.contains("Urovo") || manufacturer.contains("UROVO")) {
            // Urovo: the receiver is unregistered and the scanner closed, undoing what
            // startScanner did in onResume.
            unregisterReceiver(scanReceiver)
            mScanManager.closeScanner()
        }
    }

    override fun onResume() {
        super.onResume()

        // Listen for Zebra scan results
        val manufacturer = Build.BRAND
        if (manufacturer.contains("Zebra")) {
            val mgr = DataWedgeManager.getInstance(PrineNexApp.getInstance())
            // The scan data goes to fillAddress, and the type argument is not used.
            mgr.setListener { data, type -> onZebraBarcode(data, type) }
        }

        // Initialize Urovo device listener
        if (manufacturer.contains("Urovo") || manufacturer.contains("UROVO")) {
            startScanner()
        }
    }

    // Handle Zebra scan result
    private fun onZebraBarcode(data: String?, type: String?) {
        fillAddress(data)
    }

    private val scanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "android.intent.ACTION_DECODE_DATA") {
                // Reads the single-string extra first; if it is empty, the list extra is joined
                // with carriage returns, so ["a","b"] becomes "a\rb".
                var barcode: String? = intent.getStringExtra("barcode_string")
                if (TextUtils.isEmpty(barcode)) {
                    val barcodes = intent.getStringArrayExtra("barcode_stringLists")
                    barcode = ""
                    for (s in barcodes!!) {
                        if (TextUtils.isEmpty(barcode)) {
                            barcode = s
                        } else {
                            barcode += "\r$s"
                        }
                    }
                }
                fillAddress(barcode)
            }
        }
    }

    private fun saveAddress() {
        try {
            val httpHelper: HttpHelper = HttpHelper.getInstance(this)
            // Fetches the text typed in the field; a null or empty reply only hides the loading
            // indicator and saves nothing.
            val data = httpHelper.fetchUrl(binding.etInfo.text.toString())

            if (!TextUtils.isEmpty(data)) {
                // A reply containing "ERROR：" (full-width colon) is shown as a toast and the
                // address is not saved.
                if (data!!.contains("ERROR：")) {
                    runOnUiThread { this.showErrorMessage(data) }
                    return
                }

                var realmHost = binding.etInfo.text.toString().trim()
                if (!realmHost.endsWith("/")) {
                    realmHost = "$realmHost/"
                }

                // The address is stored under localurl before the non-empty check below runs.
                SpUtils.put("localurl", realmHost)

                if (!TextUtils.isEmpty(binding.etInfo.text.toString())) {
                    // Resets NetworkManager, points Retrofit at the new host and stores it as
                    // hosturl before reporting success, which also closes the screen.
                    NetworkManager.resetInstance()
                    RetrofitHolder.getInstance().setBaseUrl(realmHost)
                    SpUtils.put("hosturl", realmHost)
                    runOnUiThread { this.onSaveSuccess() }
                } else {
                    runOnUiThread { this.showAddressHint() }
                }
            } else {
                runOnUiThread { this.hideLoading() }
            }
        } catch (e: Exception) {
            // Any exception during the fetch or save shows the verification error toast.
            runOnUiThread { this.showVerifyError() }
        }
    }

    /**
     * Each outcome helper first hides the loading indicator with hintRequestLoading, then shows
     * its own toast where it has one.
     */
    private fun showErrorMessage(errorMessage: String?) {
        hintRequestLoading()
        showToast(errorMessage)
    }

    private fun onSaveSuccess() {
        hintRequestLoading()
        showToast(getString(R.string.str_set_address_success))
        finish()
    }

    private fun showAddressHint() {
        hintRequestLoading()
        showToast(getString(R.string.str_hint_address))
    }

    private fun hideLoading() {
        hintRequestLoading()
    }

    private fun showVerifyError() {
        hintRequestLoading()
        showToast(getString(R.string.str_set_address_verify_error))
    }

    private fun fillAddress(data: String?) {
        // Vibrating feedback
        vibrate()

        if (!TextUtils.isEmpty(data)) {
            // Strip the mobile page path and the query to keep the server address
            var address: String? = data!!.lowercase(Locale.ROOT)
            if (address!!.indexOf("/sysa/mobilephone") != -1) {
                address = address.replace("/sysa/mobilephone", "")
                if (address.indexOf("?") != -1) {
                    address = address.substring(0, address.indexOf("?"))
                }
            } else if (address.indexOf("?") != -1) {
                address = address.substring(0, address.indexOf("?"))
                address += "/"
            }
            // Setting the text fires the text watcher, which updates the background; the cursor is
            // then moved to the end.
            binding.etInfo.setText(address)

            if (!TextUtils.isEmpty(address)) {
                binding.etInfo.setSelection(address!!.length)
            }
        }
    }
}
