/*
 * A singleton that prints JSON-described data on a Bluetooth printer. initHelper must run before
 * startPrintTask: it loads paper size, copy count and command type from preferences and creates
 * the BluetoothPrinterHelper whose adapter startPrintTask checks. startPrintTask parses the JSON
 * into PrinterDataBean items and hands them to printData on a new thread. printData builds byte
 * chunks with SinglePrintDataMaker and sends them through PrinterManager. requestPermissions is a
 * separate path that asks for scan and connect permission and opens the device search screen.
 */
package com.prinenex.erpmobile.printe

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.bluetoothprinter.PrinterDataBean
import app.session.PrefsHelper
import app.printer.SinglePrintDataMaker
import app.util.Logger
import app.util.ToastUtil
import com.hjq.permissions.XXPermissions
import btconfig.PrinterConstants
import permission.PermissionRationale
import printer.PrinterManager
import java.lang.reflect.Type
import kotlin.LazyThreadSafetyMode

class BluetoothPrintManager private constructor() {

    companion object {
        private val app: PrineNexApp = PrineNexApp.get()

        /**
         * Created on the first getInstance call under a lock, so concurrent callers share one
         * instance.
         */
        private val lazyInstance: BluetoothPrintManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BluetoothPrintManager()
        }

        fun getInstance(): BluetoothPrintManager {
            return lazyInstance
        }
    }

    private val tag = "bluetoothTag"

    private lateinit var printerDataList: ArrayList<PrinterDataBean>

    /**
     * These three are read only in initHelper, so later preference changes apply only after
     * initHelper runs again.
     */
    private var paperSize: String? = null
    private var copyCount = 0
    private var printType: String? = null

    private var printerHelper: BluetoothPrinterHelper? = null

    /**
     * 初始化
     */
    fun initHelper() {
        PrinterConstants.init(app)
        paperSize = PrefsHelper.getDefaultPrefs(app).getString(PrefsHelper.pageTypeKey, "58mm")
        copyCount = PrefsHelper.getDefaultPrefs(app).getInt(PrefsHelper.printCopyNumsKey, 1)
        printType = PrefsHelper.getDefaultPrefs(app).getString(PrefsHelper.printTypeKey, "esc")
        printerDataList = ArrayList()
        printerHelper = BluetoothPrinterHelper(app)
        // All four callbacks only log; none informs the user or blocks a later print.
        printerHelper!!.setListener(object : BluetoothPrinterHelper.Callback {
            override fun onDeviceReady(name: String?, address: String?) {
                Logger.info(tag, "已配对设备：$name")
            }

            override fun onNoSelectedDevice() {
                Logger.info(tag, "无配对设备")
            }

            override fun onAdapterUnavailable() {
                Logger.info(tag, "该设备没有蓝牙模块")
            }

            override fun onAdapterDisabled() {
                Logger.info(tag, "蓝牙未打开")
            }
        })
        printerHelper?.checkStatus()
    }

    /**
     * 开始打印本地数据
     */
    fun startPrintTask(activity: Activity, data: String) {
        // With no printer chosen, nothing is parsed or sent.
        if (TextUtils.isEmpty(PrinterConstants.deviceAddress)) {
            ToastUtil.show(app, activity.getString(R.string.str_select_bluetooth_connect))
            return
        }
        //转成list数组
        val listType: Type = PrinterDataListType().type
        // PrinterDataListType keeps the generic list type at runtime, which Gson needs in order to
        // build PrinterDataBean elements rather than maps.
        printerDataList = Gson().fromJson(data, listType)
        // When the adapter is off, this call only tries to switch it on. The parsed list stays in
        // printerDataList but is not printed, so the caller must start the task again.
        if (printerHelper!!.adapter.state == BluetoothAdapter.STATE_OFF) {
            ToastUtil.show(app, activity.getString(R.string.str_bluetooth_be_close) + "...")
            // On Android 12 and later, enable() needs BLUETOOTH_CONNECT; without that permission
            // the method returns after the toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            printerHelper!!.adapter.enable()
        } else {
            ToastUtil.show(app, activity.getString(R.string.str_start_translate_data) + "...")
            // The locals give the worker thread fixed values even if a later call replaces
            // printerDataList.
            val jobList = printerDataList
            val jobCount = copyCount
            val thread = Thread { printData(jobList, jobCount) }
            thread.start()
        }
    }

    /**
     * 打印数据
     */
    private fun printData(array: ArrayList<PrinterDataBean>?, printCount: Int) {
        // A printType of exactly esc selects getPrintData; any other value selects
        // buildCommandData, which also receives the device address. A paperSize of exactly 58mm
        // gives width 58, and anything else gives 80. For example, 80mm with 2 copies calls
        // getPrintData(80, 2).
        val bytesList: ArrayList<ByteArray> = when {
            printType == "esc" -> {
                // 1.ESC命令
                if (paperSize == "58mm") SinglePrintDataMaker(58, 255, array)
                    .getPrintData(58, printCount) as ArrayList<ByteArray> else SinglePrintDataMaker(
                    80, 255, array
                ).getPrintData(80, printCount) as ArrayList<ByteArray>
            }

            else -> {
                if (paperSize == "58mm") SinglePrintDataMaker(array).buildCommandData(
                    58, printCount, PrinterConstants.deviceAddress
                ) as ArrayList<ByteArray> else SinglePrintDataMaker(array).buildCommandData(
                    80, printCount, PrinterConstants.deviceAddress
                ) as ArrayList<ByteArray>
            }
        }

        val printManager = PrinterManager.getInstance(app)
        printManager.printBytes(bytesList)
    }

    private class PrinterDataListType : TypeToken<java.util.ArrayList<PrinterDataBean?>?>()

    fun requestPermissions(activity: Activity) {
        val title = app.getString(R.string.str_use_bluetooth_permission)
        val message = app.getString(R.string.str_connect_bluetooth)
        XXPermissions.with(activity).interceptor(
            PermissionRationale(title, message)
        ).permission(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        ).request { _, allGranted ->
            if (allGranted) {
                // Only a full grant opens the search screen. Its result returns to the activity's
                // onActivityResult with request code 10002.
                activity.startActivityForResult(Intent(activity, SearchBluetoothActivity::class.java), 10002)
            }
        }
    }

}
