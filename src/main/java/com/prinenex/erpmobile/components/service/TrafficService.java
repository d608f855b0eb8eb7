/*
 * Shows a floating window that, when clicked, opens CustomerServiceActivity with a URL built from
 * customer, company and channel values read out of a bundled asset file. setupFloatWindow parses
 * the asset and stops the service when both ids are -1. Otherwise it maps the channel type code to
 * a longer id, builds serviceUrl and creates the window once. The window lives in a static field
 * shared across instances. onStartCommand reads a type extra to either show the window, creating
 * it if needed, or dismiss it and stop the service.
 */
package com.prinenex.erpmobile.components.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import com.prinenex.erpmobile.ui.activity.CustomerServiceActivity;
import com.prinenex.widget.FloatWindow;
import com.elvirex.erpmobile.R;

import java.io.InputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 说明：客服服务
 */
@SuppressLint("SetTextI18n")
public class TrafficService extends Service implements FloatWindow.FloatClickListener {
    @SuppressLint("StaticFieldLeak")
    public static FloatWindow floatWindow;
    /**
     * These are the values for the "type" extra read by onStartCommand; a missing extra counts as
     * show.
     */
    public static int showType = 0; // 0显示
    public static int hideType = 1; // 1隐藏
    /**
     * Refilled on each setupFloatWindow call; put overwrites existing keys, so repeated calls keep
     * the same entries.
     */
    public HashMap<String, String> channelIdMap = new HashMap<>();
    public String serviceUrl = "";

    // 读取文本内容 (the shipped asset that HomeActivity's binding prompt reads too)
    public String readFileText(String fileName, Context context) throws IOException {
        // try-with-resources closes the asset stream even if read throws. The buffer size comes
        // from available().
        try (InputStream fileInputStream = context.getAssets().open(fileName)) {
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            return new String(buffer, "UTF-8");
        }
    }

    // 初始化浮窗，从文本里面读取客户信息，拼接打开客服页面要用的地址
    public final void setupFloatWindow() {
        try {
            String param = readFileText("ServiceMangeParam.txt", this);
            // Fields are split on the three-character separator "~#@", and field 11 (the twelfth)
            // must be a JSON object. A file with fewer fields throws
            // ArrayIndexOutOfBoundsException, which is caught below.
            String[] filedArr = param.split("~#@");
            JSONObject customerInfo = new JSONObject(filedArr[11]); // 客户信息
            // optString yields "" for a missing key, so absent ids never equal -1 and do not stop
            // the service.
            String customer = customerInfo.optString("erp_customerID");
            String companyId = customerInfo.optString("erp_companyID");
            if (customer.equals("-1") && companyId.equals("-1")) {
                // 客户ID与公司ID均为-1时停止服务
                stopSelf();
                // This return also skips creating the window, so a later show request in
                // onStartCommand finds floatWindow still null and shows nothing.
                return;
            }
            channelIdMap.put("200", "1593474618533699586");
            channelIdMap.put("201", "1593474650267803649");
            channelIdMap.put("202", "1593474696698748930");
            channelIdMap.put("203", "1593474773773279233");
            channelIdMap.put("204", "1593474834762653697");
            channelIdMap.put("205", "1593474870137413633");
            channelIdMap.put("206", "1593474899396878338");
            channelIdMap.put("207", "1593474927255445506");
            channelIdMap.put("208", "1593475004703268866");
            channelIdMap.put("209", "1593475036210880513");
            channelIdMap.put("210", "1597024525509926914");
            channelIdMap.put("211", "1597024573060751361");
            channelIdMap.put("212", "1622482232768491522");
            channelIdMap.put("213", "1625142704412098562");
            channelIdMap.put("450", "1848300323484483585");
            channelIdMap.put("460", "1848300446482653186");
            channelIdMap.put("410", "1805801227259842561");
            channelIdMap.put("420", "1805801382285594625");
            channelIdMap.put("430", "1805801423521390594");
            channelIdMap.put("440", "1805801457306509313");
            String channel = customerInfo.optString("erp_channelType");
            // Codes with an entry are swapped for the mapped id; others, including "", go into the
            // URL as they are. Example: "201" sends its mapped value, while "999" sends "999".
            if (!TextUtils.isEmpty(channelIdMap.get(channel))) {
                channel = channelIdMap.get(channel);
            }
            // The tenant part of the URL depends on the running application's package. The three
            // values are appended without URL encoding.
            if (getApplicationContext().getPackageName().equals("com.elvirex.erpmobile")) {
                serviceUrl = "https://managervip.xiquess.com/customer?tenantID=YOUR_TXY_TENANT_ID&customerID=&companyID=&openCustomerID=" + customer + "&openCompanyID=" + companyId + "&channelType="  + channel;
            } else {
                serviceUrl = "https://managervip.xiquess.com/customer?tenantID=YOUR_ERP_TENANT_ID&customerID=&companyID=&openCustomerID=" + customer + "&openCompanyID=" + companyId + "&channelType="  + channel;
            }
        } catch (Exception e) {
            // Failures are only printed. The method then goes on to create the window, with
            // serviceUrl unchanged.
            e.printStackTrace();
        }

        // Because the field is static, there is one window per process, kept across service
        // instances until the hide branch clears it.
        if (floatWindow == null) {
            floatWindow = new FloatWindow(this);
            floatWindow.setLayout(R.layout.float_traffic);
            floatWindow.setOnFloatListener(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.setupFloatWindow();
    }

    @Override
    public void onFloatClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, CustomerServiceActivity.class);
        intent.putExtra("url", serviceUrl);
        // Needed because the activity is started from a service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 转发客服事件通知浮窗----  浮窗的显示与隐藏控制
        if (intent != null) {
            int type = intent.getIntExtra("type", showType);
            if (type == showType) {
                // 本次显示浮窗
                if (floatWindow != null && !floatWindow.isShowingFloat()) {
                    floatWindow.show();
                } else if (floatWindow == null) {
                    this.setupFloatWindow();
                    if (floatWindow != null) {
                        floatWindow.show();
                    }
                }
            } else if (type == hideType) {
                // 隐藏浮窗
                if (floatWindow != null && floatWindow.isShowingFloat()) {
                    floatWindow.dismiss();
                    // The field is cleared only if the window was showing; the service stops in
                    // either case.
                    floatWindow = null;
                }
                stopSelf();
            }
        }
        // A null intent, as on a system restart, skips both branches.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
