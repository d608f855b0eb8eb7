/*
 * Shows a preview of the JSON print data passed in the intent and sends it to a Bluetooth printer
 * in one of several formats. initData parses the string into one or more lists of PrinterDataBean,
 * and buildPreviewViews turns each item into a row view. onResume re-reads paper width, copies and
 * command type from preferences, shows either the preview or a downloaded page image, and opens a
 * PrinterManager connection for TSPL or CPCL. The print button picks a path by saved device name
 * and command type, and sends bytes through PrinterManager, BluetoothPrinterService or the
 * Dorvinix printer, mostly on new background threads. Progress comes back through the helper
 * callbacks, the gprinter CallbackListener methods and PrintCommand events on EventBus, which is
 * registered in listener() and unregistered in onDestroy.
 */
package com.prinenex.erpmobile.printe

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ax.common.bean.RequestData
import com.ax.common.binder.StringBinder
import app.util.BitmapUtils
import app.util.DefaultImage
import app.util.ScreenUtil
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gprinter.bean.PrinterDevices
import com.gprinter.utils.CallbackListener
import com.gprinter.utils.Command
import com.gprinter.utils.ConnMethod
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.dorvinix.printerlib.VAR
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.bluetoothprinter.PicBean
import com.prinenex.erpmobile.bluetoothprinter.PrintOneCellBean
import com.prinenex.erpmobile.bluetoothprinter.PrintSettingActivity
import com.prinenex.erpmobile.bluetoothprinter.PrintTextBean
import com.prinenex.erpmobile.bluetoothprinter.PrinterDataBean
import com.prinenex.erpmobile.databinding.ActivityBluetoothShowBinding
import com.prinenex.widget.NavBarView
import com.prinenex.work.base.BaseActivity
import btconfig.PrinterConstants
import btprinter.BluetoothPrinterService
import printer.PrinterPrefs
import callback.ResponseCallback
import de.greenrobot.event.EventBus
import app.api.NetworkManager
import permission.PermissionRationale
import app.session.PrefsHelper
import app.printer.NestedPrintDataMaker
import app.printer.PrinterManager
import app.printer.SinglePrintDataMaker
import app.printer.protocol.PrintCommand
import printutil.PrintDataBuilder
import printutil.PrinterPortManager
import state.PrintState
import v4.SpUtils
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements BluetoothPrinterHelper.Callback for adapter and device state, and gprinter's
 * CallbackListener for the PrinterManager connection opened in onResume.
 */
class BluetoothShowActivity : BaseActivity(), BluetoothPrinterHelper.Callback, CallbackListener {

    companion object {
        /** The Bluetooth permissions' answer: with both granted, the device list opens (request 1002). */
        @JvmStatic
        fun forwardPermissionResult(activity: BluetoothShowActivity, permissions: List<String>, allGranted: Boolean) {
            // The permissions list is not read. Only allGranted decides, and a denial does
            // nothing. The chosen device name comes back through onActivityResult.
            if (allGranted) {
                activity.startActivityForResult(Intent(activity, SearchBluetoothActivity::class.java), 1002)
            }
        }
    }

    /**
     * Raw print JSON from the "data" binder. A value wrapped in [[ and ]] is read as nested lists,
     * and anything else as one list.
     */
    private var data: String? = null

    private lateinit var bt_search: ImageButton
    private lateinit var tv_bluetooth_name: TextView
    private lateinit var llContainer: LinearLayout
    private lateinit var llBottom: LinearLayout
    /**
     * Created in initData only after parsing succeeds. It stays null if parsing throws first,
     * which is why onStart checks it.
     */
    private var bluetoothHelper: BluetoothPrinterHelper? = null
    /**
     * Paper width text such as "58mm". It is read in initData and again on every onResume. Only
     * exactly "58mm" selects width 58 in the builders; every other value gives 80.
     */
    private var paperWidth: String? = null
    /**
     * Command type "esc", "cpcl" or "tspl". It picks the branch under the print button, the
     * builder call in printSingleList and printMultiList, and the gprinter Command in onResume.
     */
    private var printerCommand: String? = null
    /**
     * Copy count, default 1. It goes to the builders or serves as the CPCL loop count, so zero
     * sends nothing on the CPCL path.
     */
    private var copies = 0

    private var printerService: PrinterManager? = null
    private var dataMode = 0//0:single  1:combo

    /**
     * The single-mode list. In single mode it is also the only entry of printerDataLists, so the
     * preview code treats both modes alike.
     */
    private lateinit var printerDataList: ArrayList<PrinterDataBean>
    private lateinit var printerDataLists: ArrayList<ArrayList<PrinterDataBean>>

    private lateinit var picBean: PicBean

    private lateinit var printOneCellBean: PrintOneCellBean

    private lateinit var binding: ActivityBluetoothShowBinding

    private lateinit var nv_Bar: NavBarView
    private lateinit var iv_pdf: ImageView

    /**
     * Set from a "url" item's RequestUrl. While it is empty, no page image is fetched.
     */
    private var requestUrl = ""
    /**
     * Address of the page image. It stays empty until the download in onResume succeeds. Once it
     * is set, the download is not repeated, and the Dorvinix print path loads it.
     */
    private var pdfPath = ""

    private var bluetoothSupported = true

    private lateinit var cachedBitmap: Bitmap

    override fun getLayoutId(): Int {
        return R.layout.activity_bluetooth_show
    }

    override fun getLayoutView(): View {
        binding = ActivityBluetoothShowBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Needs initView to have run first, because printerDataLists and llContainer get their first
     * values there. A parse failure leaves the preview and the helper unbuilt and only resets
     * printerDataList.
     */
    override fun initData() {
        val extras = intent.extras
        val binder = extras?.getBinder("data")
        data = (binder as StringBinder).getValue()
        // On Android 6 and above, location permission is requested. A grant does nothing further
        // and a denial only shows a toast, so parsing goes on either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 获取位置权限
            XXPermissions.with(this)
                .interceptor(
                    PermissionRationale(
                        getString(R.string.str_use_location_permission),
                        getString(R.string.str_connect_bluetooth)
                    )
                )
                .permission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .request(object : OnPermissionCallback {
                    override fun onGranted(
                        permissions: MutableList<String>,
                        isAllGranted: Boolean
                    ) {
                    }

                    override fun onDenied(permissions: MutableList<String>, isNeverAsk: Boolean) {
                        super.onDenied(permissions, isNeverAsk)
                        showToast(getString(R.string.str_please_open_location_permission))
                    }
                })
        }

        try {
            // Example: "[[{…}],[{…}]]" gives dataMode 1 with two lists, while "[{…}]" gives
            // dataMode 0 with one list.
            if (data!!.startsWith("[[") && data!!.endsWith("]]")) {
                dataMode = 1
                val toJSONArray = JSONArray(data)
                for (i in 0 until toJSONArray.length()) {
                    // Each element is taken as its own JSON text and parsed again as a list of
                    // PrinterDataBean.
                    val arrData = toJSONArray.optString(i)
                    val listType = PrinterDataListsType().type
                    val printerDataListString_1: ArrayList<PrinterDataBean> =
                        Gson().fromJson(arrData, listType)
                    printerDataLists.add(printerDataListString_1)
                }
            } else {
                dataMode = 0
                val listType = PrinterDataListType().type
                printerDataList = Gson().fromJson(data, listType)
                printerDataLists.add(printerDataList)
            }
            bluetoothHelper = BluetoothPrinterHelper(this)
            bluetoothHelper!!.setListener(this)
            buildPreviewViews(printerDataLists)
            // Defaults are 58mm paper, one copy and esc commands.
            paperWidth = PrefsHelper.getDefaultPrefs(this).getString(PrefsHelper.pageTypeKey, "58mm")
            copies = PrefsHelper.getDefaultPrefs(this).getInt(PrefsHelper.printCopyNumsKey, 1)
            printerCommand =
                PrefsHelper.getDefaultPrefs(this).getString(PrefsHelper.printTypeKey, "esc")
        } catch (e: Exception) {
            printerDataList = ArrayList()
        }
    }

    override fun initView() {
        PrinterConstants.init(this)
        llContainer = findViewById(R.id.llprinterpreviewroot)
        llBottom = findViewById(R.id.llprinterpreviewbottom)
        bt_search = findViewById(R.id.btsearchbluetooth)
        tv_bluetooth_name = findViewById(R.id.tvbluetoothname)
        nv_Bar = findViewById(R.id.nv_Bar)
        iv_pdf = findViewById(R.id.iv_pdf)
        setOnClickListener(bt_search)
        setOnClickListener(binding.btnPrint)
        setOnClickListener(binding.llsearchbluetooth)
        // These first values let initData add to printerDataLists. In single mode initData later
        // replaces printerDataList.
        printerDataLists = ArrayList()
        printerDataList = ArrayList()
        printerService = PrinterManager.getInstance()
    }

    override fun listener() {
        // Needed for onEventMainThread to receive PrintCommand events; onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Opens the settings screen. onResume re-reads the saved settings when this screen comes back.
     */
    override fun onRightIconRightClick() {
        PrintSettingActivity.startActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1002 with result data updates the label; the result code is not checked.
        if (requestCode == 1002 && data != null) {
            tv_bluetooth_name.text = data.getStringExtra("name")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llsearchbluetooth -> {
                // Asks for BLUETOOTH_SCAN and BLUETOOTH_CONNECT before opening the device search.
                // On denial nothing opens.
                XXPermissions.with(this)
                    .interceptor(
                        PermissionRationale(
                            getString(R.string.str_use_bluetooth_permission),
                            getString(R.string.str_connect_bluetooth)
                        )
                    )
                    .permission(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                    .request { _, isAllGranted ->
                        if (isAllGranted) {
                            startActivityForResult(
                                Intent(this, SearchBluetoothActivity::class.java),
                                1002
                            )
                        }
                    }
            }
            R.id.btnPrint -> {
                // The path is chosen by the saved device name. "Dorvinix" prints the downloaded
                // page image. "Printer" or "M322" follows the saved command type. Every other name
                // goes through the ESC path in ensureConnectedAndPrint.
                if (PrinterPrefs.getDeviceName(this).contains("Dorvinix")) {
                    // Runs off the main thread because the page image at pdfPath is loaded before
                    // the bitmap data is built. pdfPath is set only after onResume's download
                    // succeeds.
                    Thread(Runnable {
                        val bitmap = PrintDataBuilder.loadBitmap(pdfPath)
                        val list = PrintDataBuilder.buildBitmapData(this, bitmap)
                        PrineNexApp.getInstance().getDorvinixPrinter().printData(list, this)
                    }).start()
                } else if (PrinterPrefs.getDeviceName(this).contains("Printer") ||
                    PrinterPrefs.getDeviceName(this).contains("M322")
                ) {
                    Thread {
                        if (printerCommand.equals("tspl")) {
                            // TSPL prints an image of the preview layout and sends it once,
                            // whatever the copy count. The width text "80mm" becomes 80 for the
                            // command builder.
                            val previewBitmap = renderLayoutToBitmap(llContainer)
                            PrinterManager.getConnection()
                                ?.sendByteList(
                                    paperWidth?.replace("mm", "")?.let {
                                        PrintDataBuilder.buildBitmapCommands(
                                            previewBitmap,
                                            it.toInt()
                                        )
                                    }
                                )
                        } else if (printerCommand.equals("cpcl")) {
                            // CPCL sends the whole job once per copy, with a 100 ms pause after
                            // each send. For example, copies 3 means three sends and about 300 ms
                            // of sleep.
                            for (i in 0 until copies) {
                                if (dataMode == 1) {
                                    PrinterManager.getConnection()
                                        ?.sendByteList(
                                            paperWidth?.replace("mm", "")?.let {
                                                PrintDataBuilder.buildNestedData(
                                                    printerDataLists,
                                                    it.toInt()
                                                )
                                            }
                                        )
                                } else {
                                    PrinterManager.getConnection()
                                        ?.sendByteList(
                                            paperWidth?.replace("mm", "")?.let {
                                                PrintDataBuilder.buildSingleData(
                                                    printerDataList,
                                                    it.toInt()
                                                )
                                            }
                                        )
                                }
                                Thread.sleep(100)
                            }
                        } else if (printerCommand.equals("esc")) {
                            // ESC for these device names takes the same path as for other devices,
                            // but starts from this background thread.
                            ensureConnectedAndPrint()
                        }
                    }.start()
                } else {
                    ensureConnectedAndPrint()
                }
            }
        }
    }

    /**
     * Checks run in order. With no saved printer name, it stops with a toast. If the adapter is
     * off, it is switched on (only when BLUETOOTH_CONNECT is held on Android 12 and above), and
     * nothing prints until the button is pressed again. Otherwise the job is built and sent on a
     * new thread.
     */
    private fun ensureConnectedAndPrint() {
        if (TextUtils.isEmpty(PrinterConstants.btName)) {
            showToast("${getString(R.string.str_select_bluetooth_connect)}...")
        } else if (bluetoothHelper?.getAdapter()?.state == BluetoothAdapter.STATE_OFF) {
            showToast("${getString(R.string.str_bluetooth_be_close)}...")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            bluetoothHelper!!.getAdapter().enable()
        } else {
            showToast("${getString(R.string.str_start_translate_data)}...")
            // Set on the calling thread before the worker thread starts.
            PrintState.isTransferring = true
            Thread {
                if (dataMode == 0) {
                    printSingleList(printerDataList, copies)
                } else {
                    printMultiList(printerDataLists, copies)
                }
            }.start()
        }
    }

    /**
     * With the adapter off, the label shows a notice in place of the printer name.
     */
    override fun onAdapterDisabled() {
        tv_bluetooth_name.text = getString(R.string.str_not_on_bluetooth)
    }

    /**
     * No adapter at all: the label says so and bluetoothSupported is cleared.
     */
    override fun onAdapterUnavailable() {
        tv_bluetooth_name.text = getString(R.string.str_not_support_bluetooth)
        bluetoothSupported = false
    }

    /**
     * Adds one white row to llContainer for each byte, array or string item, in list order across
     * all lists. A url item adds no row and only sets requestUrl, and other types are skipped. The
     * three LayoutParams objects are shared by every view made here.
     */
    private fun buildPreviewViews(printerDataLists: ArrayList<ArrayList<PrinterDataBean>>) {
        for (i in printerDataLists.indices) {
            val printerDataList = printerDataLists[i]
            val lpRow = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val lpCell = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Zero width with weight 1 splits a row equally; for example, three cells get a third
            // of the width each.
            val lparamequal = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )

            for (j in printerDataList.indices) {
                val layout = LinearLayout(this)
                layout.layoutParams = lpRow
                layout.orientation = LinearLayout.HORIZONTAL
                // Padding is in pixels: 32 on the left and right, 8 below.
                layout.setPadding(32, 0, 32, 8)
                layout.setBackgroundColor(Color.WHITE)

                val printerData = printerDataList[j]
                if (printerData.dataType.equals("byte")) {
                    // The item's toString() text is parsed as PicBean JSON, and its data field is
                    // decoded into the bitmap.
                    val pictureString = printerDataList[j].toString()
                    picBean = Gson().fromJson(
                        pictureString,
                        PicBean::class.java
                    )
                    val imageview = ImageView(this)
                    imageview.layoutParams = lpCell
                    imageview.scaleType = ImageView.ScaleType.FIT_XY
                    val bitmap = BitmapUtils.decodeBitmap(picBean.data)
                    // The view is scaled against the screen width before the bitmap is set.
                    BitmapUtils.scaleImageView(ScreenUtil.getScreenWidth(this), imageview, bitmap)
                    imageview.setImageBitmap(bitmap)
                    layout.addView(imageview)
                    llContainer.addView(layout)
                } else if (printerData.dataType.equals("array")) {
                    val arrayString = printerDataList[j].data
                    // The item's data string is a JSON array. Each PrintTextBean's cell becomes
                    // one equal-width column in this row.
                    val printTextList = Gson().fromJson<ArrayList<PrintTextBean>>(
                        arrayString,
                        PrintTextListType().type
                    )
                    for (k in printTextList.indices) {
                        val textview = TextView(this)
                        textview.layoutParams = lparamequal
                        textview.textSize = 16f
                        textview.text = printTextList[k].cell
                        textview.setTextColor(
                            resources.getColor(
                                com.elvirex.erpmobile.R.color.color_main_words
                            )
                        )
                        layout.addView(textview)
                    }
                    llContainer.addView(layout)
                } else if (printerData.dataType.equals("string")) {
                    val singleString = printerDataList[j].toString()
                    printOneCellBean = Gson().fromJson(
                        singleString,
                        PrintOneCellBean::class.java
                    )
                    val textview = TextView(this) //声明一个TextView
                    textview.setTextColor(
                        resources.getColor(
                            com.elvirex.erpmobile.R.color.color_main_words
                        )
                    )
                    textview.layoutParams = lpRow
                    // Bold text is 18sp and is centred only when fontSize parses to 25 or more. An
                    // empty fontSize counts as 0 and stays left. Example: "30" centres and "12"
                    // stays left. A fontSize that is not a number throws.
                    if (printOneCellBean.isFontBlod) {
                        //粗体字符
                        textview.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
                        var fontSize = 0f
                        if (!TextUtils.isEmpty(printOneCellBean.fontSize)) {
                            fontSize = printOneCellBean.fontSize.toFloat()
                        }
                        if (fontSize == 0f) {
                            textview.gravity = Gravity.LEFT
                        } else if (fontSize >= 25) {
                            textview.gravity = Gravity.CENTER_HORIZONTAL
                        } else {
                            textview.gravity = Gravity.LEFT
                        }
                    } else {
                        //正常字符
                        textview.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
                    }

                    //把返回数据显示到TextView上
                    var onecellText = printOneCellBean.data
                    // Any text that contains a newline loses its last character, and such text of
                    // two characters or fewer becomes empty. Example: "Total\n" shows "Total", and
                    // "a\n" shows nothing.
                    if (onecellText.contains("\n")) {
                        onecellText = if (onecellText.length > 2) {
                            onecellText.substring(0, onecellText.length - 1)
                        } else {
                            ""
                        }
                    }
                    textview.text = onecellText
                    layout.addView(textview)
                    llContainer.addView(layout)
                } else if (printerData.dataType.equals("url")) {
                    // The url item's data is a JSON object, and only its RequestUrl field is read.
                    val jsObj = JSONObject(printerData.data)
                    // Every "../" is removed from RequestUrl. A non-empty requestUrl later enables
                    // the image preview for Dorvinix devices in onResume.
                    requestUrl = jsObj.optString("RequestUrl").replace("../", "")
                }
            }
        }
    }

    /**
     * gprinter callback for the PrinterManager.connect in onResume. Success and failure both just
     * clear the loading shown there.
     */
    override fun onSuccess(printerDevices: PrinterDevices?) {
        Log.e("TAG/xml", "onSuccess")
        hintRequestLoading()
    }

    override fun onFailure() {
        Log.e("TAG/xml", "onFailure")
        hintRequestLoading()
    }

    override fun onReceive(data: ByteArray?) {
        Log.e("TAG/xml", "onReceive")
    }

    /**
     * The helper found no matching printer, and the label says so.
     */
    override fun onNoSelectedDevice() {
        tv_bluetooth_name.text = getString(R.string.str_not_match_print)
    }

    override fun onCheckCommand() {
        Log.e("TAG/xml", "onCheckCommand")
    }

    override fun onConnecting() {
        Log.e("TAG/xml", "onConnecting")
    }

    override fun onDisconnect() {
        Log.e("TAG/xml", "onDisconnect")
    }

    /**
     * The Dorvinix check below uses PrinterConstants.btName, not the name passed in here.
     */
    override fun onDeviceReady(name: String?, address: String?) {
        tv_bluetooth_name.setText(name)
        // For Dorvinix the printer is set up with the saved address and connected on a background
        // thread. Any other device disconnects the Dorvinix printer.
        if (PrinterConstants.btName.contains("Dorvinix")) {
            PrineNexApp.getInstance().getDorvinixPrinter()
                .initConnect(VAR.TransType.TRANS_BT, PrinterPrefs.getDeviceAddress(this))
            Thread(Runnable {
                PrineNexApp.getInstance().getDorvinixPrinter().connectPrinterDevice()
            }).start()
        } else {
            PrineNexApp.getInstance().getDorvinixPrinter().disconnectPrinter()
        }
    }

    override fun onStart() {
        super.onStart()
        // bluetoothHelper is null when initData failed before creating it, and then no adapter
        // check runs.
        if (bluetoothHelper != null) {
            bluetoothHelper!!.ensureEnabledAndCheck()
        }
    }

    /**
     * 1. 测量 layout 尺子量出多大，给它配上坐标纸
     * 2. 用 Bitmap 素材画布 盖在坐标纸上
     * 3. 用素材画布去画 layout 视图
     */
    fun renderLayoutToBitmap(linearLayout: LinearLayout): Bitmap {
        // 测量 Layout
        linearLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        // 创建 Bitmap 和 Canvas
        val bitmap = Bitmap.createBitmap(
            linearLayout.width,
            linearLayout.height,
            Bitmap.Config.ARGB_8888
        )
        // The bitmap takes the view's current laid-out width and height rather than its measured
        // size, so the image matches what the preview shows on screen.
        val canvas = Canvas(bitmap)
        // White is filled first so the image has no transparent areas.
        canvas.drawColor(Color.WHITE)
        linearLayout.draw(canvas)
        return bitmap
    }

    var density = 2

    /**
     * Both list tokens describe ArrayList<PrinterDataBean>. In combo mode, PrinterDataListsType
     * parses one inner list at a time.
     */
    class PrinterDataListType : TypeToken<ArrayList<PrinterDataBean>>()
    class PrinterDataListsType : TypeToken<ArrayList<PrinterDataBean>>()
    class PrintTextListType : TypeToken<ArrayList<PrintTextBean>>()

    /**
     * ESC uses getPrintData with the width and a 255 argument. Other commands use
     * buildCommandData, which also takes the printer name. Width is 58 only for exactly "58mm";
     * any other value, including null, gives 80. The cast needs the builder to return an ArrayList
     * of byte arrays.
     */
    private fun printSingleList(printerDataList: ArrayList<PrinterDataBean>, copies: Int) {
        val printerBytesList = if ("esc" == printerCommand) {
            if ("58mm" == paperWidth) {
                SinglePrintDataMaker(58, 255, printerDataList).getPrintData(58, copies) as ArrayList<ByteArray>
            } else {
                SinglePrintDataMaker(80, 255, printerDataList).getPrintData(80, copies) as ArrayList<ByteArray>
            }
        } else {
            if ("58mm" == paperWidth) {
                SinglePrintDataMaker(printerDataList).buildCommandData(
                    58,
                    copies,
                    PrinterConstants.btName
                ) as ArrayList<ByteArray>
            } else {
                SinglePrintDataMaker(printerDataList).buildCommandData(
                    80,
                    copies,
                    PrinterConstants.btName
                ) as ArrayList<ByteArray>
            }
        }
        BluetoothPrinterService.getInstance(this).printBytes(printerBytesList)
    }

    /**
     * Makes the same choices as printSingleList, applied to the nested lists of combo mode.
     */
    private fun printMultiList(printerDataLists: ArrayList<ArrayList<PrinterDataBean>>, copies: Int) {
        val printerBytesList = if ("esc" == printerCommand) {
            if ("58mm" == paperWidth) {
                NestedPrintDataMaker(58, 255, printerDataLists).getPrintData(58, copies) as ArrayList<ByteArray>
            } else {
                NestedPrintDataMaker(80, 255, printerDataLists).getPrintData(80, copies) as ArrayList<ByteArray>
            }
        } else {
            if ("58mm" == paperWidth) {
                NestedPrintDataMaker(printerDataLists).buildCommandData(58, copies, PrinterConstants.btName) as ArrayList<ByteArray>
            } else {
                NestedPrintDataMaker(printerDataLists).buildCommandData(80, copies, PrinterConstants.btName) as ArrayList<ByteArray>
            }
        }
        BluetoothPrinterService.getInstance(this).printBytes(printerBytesList)
    }

    override fun onDestroy() {
        // The Dorvinix disconnect runs off the main thread. Ports are closed and EventBus is
        // unregistered before super.onDestroy().
        if (PrinterConstants.btName.contains("Dorvinix")) {
            Thread(Runnable {
                PrineNexApp.getInstance().getDorvinixPrinter().disconnectPrinter()
            }).start()
        }
        PrinterPortManager.getInstance().closeAll()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on every return to the screen, so settings saved in PrintSettingActivity apply before
     * the next print. There are three display states. No saved printer hides both areas. A
     * Dorvinix label with a requestUrl shows the page image. Anything else shows the preview with
     * the settings icon.
     */
    override fun onResume() {
        super.onResume()
        paperWidth = PrefsHelper.getDefaultPrefs(this).getString(PrefsHelper.pageTypeKey, "58mm")
        copies = PrefsHelper.getDefaultPrefs(this).getInt(PrefsHelper.printCopyNumsKey, 1)
        printerCommand =
            PrefsHelper.getDefaultPrefs(this).getString(PrefsHelper.printTypeKey, "esc")
        if (TextUtils.isEmpty(PrinterConstants.btName)) {
            llContainer.visibility = View.GONE
            llBottom.visibility = View.GONE
            nv_Bar.setIvToRight(0)
        } else if (tv_bluetooth_name.text.contains("Dorvinix") && !TextUtils.isEmpty(requestUrl)) {
            // Acts only while the image area is hidden, so later resumes do not redo the switch.
            if (llBottom.visibility == View.GONE) {
                llContainer.visibility = View.GONE
                llBottom.visibility = View.VISIBLE
                nv_Bar.setIvToRight(0)
                // Downloads once, because a set pdfPath skips the request.
                if (TextUtils.isEmpty(pdfPath)) {
                    val arrayList = ArrayList<RequestData>()
                    arrayList.add(RequestData("action", "init"))
                    arrayList.add(RequestData("model", "bill"))
                    NetworkManager.getInstance().postDatas(
                        requestUrl + "&printtype=2",
                        arrayList,
                        object : ResponseCallback {
                            override fun onSuccess(
                                str: String?,
                                str2: String?,
                                str3: String?
                            ) {
                                val resJson = JSONObject(str2)
                                var scripttext = resJson.getJSONObject("body")
                                    .getJSONObject("callback").getString("scripttext")
                                // Keeps the text between the second "{" and the next "}", then
                                // unescapes quotes. Example: f({a:{\"JPEGUrl\":\"~/x.jpg\"}})
                                // gives "JPEGUrl":"~/x.jpg", which is then wrapped in braces for
                                // parsing.
                                scripttext = scripttext.split("{")[2].split("}")[0].replace("\\\"", "\"")
                                val script = JSONObject("{$scripttext}")
                                // The image address is the stored "localurl" prefix plus JPEGUrl
                                // with every "~" removed; for example, "~/x.jpg" becomes prefix +
                                // "/x.jpg".
                                pdfPath =
                                    SpUtils.getString("localurl", "") +
                                            script.getString("JPEGUrl").replace("~", "")
                                Glide.with(this@BluetoothShowActivity)
                                    .load(pdfPath)
                                    .error(DefaultImage.getDefaultImageRes())
                                    .into(iv_pdf)
                            }

                            // A failed request leaves pdfPath empty and shows nothing. While
                            // llBottom stays visible, later resumes do not retry.
                            override fun onFailed(str: String?, i: Int, str2: String?) {
                            }
                        },
                    )
                }
            }
        } else {
            llContainer.visibility = View.VISIBLE
            llBottom.visibility = View.GONE
            nv_Bar.setIvToRight(R.mipmap.icon_login_setting)
        }

        deviceAddress = PrinterPrefs.getDeviceAddress(this)
        // Any command text other than esc, cpcl or tspl stays ZPL, which neither connects nor
        // disconnects below.
        var command = Command.ZPL
        if (printerCommand.equals("esc")) {
            command = Command.ESC
        } else if (printerCommand.equals("cpcl")) {
            command = Command.CPCL
        } else if (printerCommand.equals("tspl")) {
            command = Command.TSC
        }
        // TSPL and CPCL reset BluetoothPrinterService and connect PrinterManager by MAC address on
        // each resume, and onSuccess or onFailure clears the loading shown here. ESC drops the
        // PrinterManager connection, since its printing in ensureConnectedAndPrint goes through
        // BluetoothPrinterService.
        if (command == Command.TSC || command == Command.CPCL) {
            BluetoothPrinterService.getInstance(this).reset()
            showRequestLoading()
            PrinterManager.connect(
                PrinterDevices.Build()
                    .setContext(this)
                    .setConnMethod(ConnMethod.BLUETOOTH)
                    .setMacAddress(deviceAddress)
                    .setCommand(command)
                    .setCallbackListener(this)
                    .build(),
            )
        } else if (command == Command.ESC) {
            PrinterManager.disconnect()
        }
    }

    /**
     * Saved printer MAC address, refreshed on each onResume before connecting.
     */
    private var deviceAddress = ""

    /**
     * greenrobot EventBus delivers to onEventMainThread on the main thread, so the toasts and
     * loading calls here run there. Each known code shows one toast. 325 also shows loading and
     * 295 hides it, and unknown codes are ignored.
     */
    fun onEventMainThread(event: PrintCommand) {
        when (event.code) {
            290 -> {
                showToast(getString(R.string.connecting))
            }

            292 -> {
                showToast(getString(R.string.connect_faile))
            }

            337 -> {
                showToast(getString(R.string.task_cancel_failed))
            }

            336 -> showToast(getString(R.string.task_cancel_success))

            324 -> {
                showToast(getString(R.string.data_empty))
            }

            325 -> {
                showRequestLoading()
                showToast(getString(R.string.printing))
            }

            326 -> {
                showToast(getString(R.string.printing))
            }

            295 -> {
                hintRequestLoading()
                showToast(getString(R.string.send_success))
            }

            296 -> {
                showToast(getString(R.string.send_failed))
            }

            294 -> {
                showToast(getString(R.string.no_choose))
            }

            else -> {}
        }
    }
}
