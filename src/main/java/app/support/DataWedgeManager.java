/*
 * Drives a barcode-scanning service (DataWedge) entirely through broadcast intents. Commands go
 * out through sendConfig and sendStringCommand, and replies, notifications and scan data come back
 * to one shared receiver. A normal start is initialize, which registers for scanner status,
 * registers the receiver and asks for the profile list. When that list comes back without this
 * app's profile, the receiver calls createProfile, which ends by calling applyScannerConfig. Scans
 * arrive as ACTION_ERP broadcasts, are parsed by handleScanResult and go to the single listener
 * set through setListener.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;

import app.util.Logger;

import base.AppContext;

public class DataWedgeManager {
    // DataWedge 相关常量
    public static final String EXTRA_GET_VERSION_INFO = "com.symbol.datawedge.api.GET_VERSION_INFO";
    public static final String EXTRA_RESULT_GET_VERSION_INFO = "com.symbol.datawedge.api.RESULT_GET_VERSION_INFO";
    public static final String EXTRA_CREATE_PROFILE = "com.symbol.datawedge.api.CREATE_PROFILE";
    public static final String ACTION_API = "com.symbol.datawedge.api.ACTION";
    public static final String EXTRA_APPLICATION_NAME = "com.symbol.datawedge.api.APPLICATION_NAME";
    public static final String EXTRA_NOTIFICATION_TYPE = "com.symbol.datawedge.api.NOTIFICATION_TYPE";
    public static final String EXTRA_SOFT_SCAN_TRIGGER = "com.symbol.datawedge.api.SOFT_SCAN_TRIGGER";
    public static final String ACTION_NOTIFICATION_API = "com.symbol.datawedge.api.NOTIFICATION_ACTION";
    public static final String EXTRA_RESULT_API = "com.symbol.datawedge.api.RESULT_ACTION";
    public static final String EXTRA_NOTIFICATION = "com.symbol.datawedge.api.NOTIFICATION";
    public static final String EXTRA_REGISTER_NOTIFICATION = "com.symbol.datawedge.api.REGISTER_FOR_NOTIFICATION";
    public static final String EXTRA_UNREGISTER_NOTIFICATION = "com.symbol.datawedge.api.UNREGISTER_FOR_NOTIFICATION";
    public static final String EXTRA_SET_CONFIG = "com.symbol.datawedge.api.SET_CONFIG";
    public static final String EXTRA_RESULT_INFO = "RESULT_INFO";
    public static final String KEY_NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
    //Scanner Status notifications
    public static final String NOTIFICATION_SCANNER_STATUS = "SCANNER_STATUS";
    public static final String NOTIFICATION_PROFILE_SWITCH = "PROFILE_SWITCH";
    public static final String NOTIFICATION_CONFIGURATION_UPDATE = "CONFIGURATION_UPDATE";
    public static final String KEY_STATUS = "STATUS";
    public static final String KEY_PROFILE_NAME = "PROFILE_NAME";
    public static final String EXTRA_COMMAND = "COMMAND";
    public static final String KEY_SEND_RESULT = "SEND_RESULT";
    public static final String EMPTY_STRING = "";
    public static final String ACTION_ERP = "com.prinenex.erp.ACTION";
    public static final String ACTION_ERP_SERVICE = "com.prinenex.erp.service.ACTION";
    public static final String KEY_RESULT = "RESULT";
    /**
     * Computed once, when the class is initialized, so AppContext must already hold a context by
     * then. The suffix is one of two values chosen from the app's package name. Every profile
     * command and the profile-existence check use this name.
     */
    public static final String profileName = "PrineNex" + (AppContext.getContext().getPackageName().equals("com.elvirex.erpmobile") ? "TXY" : "ERP");
    // 单例对象
    public static DataWedgeManager instance;

    // 日志标签
    public final String TAG = "DWDataCapture1Manager";
    public final String RESULT_TAG = "DWDataCapture1ManagerResult";

    public Context context;
    /**
     * When true, every command sent through sendConfig or sendStringCommand also asks for a result
     * reply. That reply arrives as an EXTRA_RESULT_API broadcast and is logged by the receiver. It
     * is false by default, so no replies are requested.
     */
    public Boolean sendResult = false;
    /**
     * Only one listener is held. setListener replaces any earlier one, and with a null listener
     * scans are logged but not delivered.
     */
    public ScanListener listener;

    public interface ScanListener {
        void onScanResult(String data, String labelType);
    }

    public DataWedgeManager(Context context) {
        this.context = context;
    }

    /**
     * 获取单例实例
     *
     * @param context 上下文
     * @return DataWedgeManager 实例
     */
    public static DataWedgeManager getInstance(Context context) {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two threads that both saw null from each creating one. Only the first
        // caller's context is kept, and later context arguments are ignored.
        if (instance == null) {
            synchronized (DataWedgeManager.class) {
                if (instance == null) {
                    instance = new DataWedgeManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 创建 DataWedge 配置文件
     */
    public final void createProfile() {
        String profileName = DataWedgeManager.profileName;
        // Create profile (if doesn't exist)
        sendStringCommand(ACTION_API, EXTRA_CREATE_PROFILE, profileName);

        // Basic config
        Bundle profileConfig = new Bundle();
        profileConfig.putString("PROFILE_NAME", profileName);
        profileConfig.putString("PROFILE_ENABLED", "true");
        // CREATE_IF_NOT_EXIST creates the profile on the first SET_CONFIG. profileConfig is then
        // reused for all three SET_CONFIG sends below. Each send carries the same name, mode and
        // app list plus one PLUGIN_CONFIG, which replaces the previous one under the same key.
        profileConfig.putString("CONFIG_MODE", "CREATE_IF_NOT_EXIST");

        // BARCODE plugin config
        Bundle barcodeConfig = new Bundle();
        barcodeConfig.putString("PLUGIN_NAME", "BARCODE");
        barcodeConfig.putString("RESET_CONFIG", "true");

        Bundle barcodeParams = new Bundle();
        barcodeConfig.putBundle("PARAM_LIST", barcodeParams);
        profileConfig.putBundle("PLUGIN_CONFIG", barcodeConfig);

        Bundle appConfig = new Bundle();
        appConfig.putString("PACKAGE_NAME", context.getPackageName());
        // "*" associates the profile with every activity of this package.
        appConfig.putStringArray("ACTIVITY_LIST", new String[]{"*"});
        profileConfig.putParcelableArray("APP_LIST", new Bundle[]{appConfig});

        // 清除 PLUGIN_CONFIG 对效果的影响
        profileConfig.remove("PLUGIN_CONFIG");
        // After the removal above, this first SET_CONFIG carries only the basic settings and the
        // app association, so the BARCODE bundle built earlier is not sent from here. Barcode
        // settings come from applyScannerConfig at the end.
        sendConfig(ACTION_API, EXTRA_SET_CONFIG, profileConfig);

        // Configure intent output
        Bundle intentConfig = new Bundle();
        intentConfig.putString("PLUGIN_NAME", "INTENT");
        intentConfig.putString("RESET_CONFIG", "true");
        Bundle intentParams = new Bundle();
        intentParams.putString("intent_output_enabled", "true");
        intentParams.putString("intent_action", ACTION_ERP);
        intentParams.putString("intent_delivery", "2"); // Broadcast intent
        intentConfig.putBundle("PARAM_LIST", intentParams);
        profileConfig.putBundle("PLUGIN_CONFIG", intentConfig);
        // Scan output is broadcast with ACTION_ERP, which registerReceivers2 listens for; that is
        // how scans reach handleScanResult.
        sendConfig(ACTION_API, EXTRA_SET_CONFIG, profileConfig);

        // Disable keystroke
        Bundle keystrokeConfig = new Bundle();
        keystrokeConfig.putString("PLUGIN_NAME", "KEYSTROKE");
        Bundle keystrokeParams = new Bundle();
        keystrokeParams.putString("keystroke_output_enabled", "false");
        keystrokeConfig.putBundle("PARAM_LIST", keystrokeParams);
        profileConfig.putBundle("PLUGIN_CONFIG", keystrokeConfig);
        // With keystroke output off, scans arrive only as the broadcast configured above, not as
        // keystrokes.
        sendConfig(ACTION_API, EXTRA_SET_CONFIG, profileConfig);

        // Runs last, after the profile exists, because applyScannerConfig uses UPDATE mode on the
        // same profile name.
        Logger.info(TAG, "Created profile.  Check DataWedge app UI.");

        // 应用扫描器配置
        applyScannerConfig();

    }

    /**
     * 初始化 DataWedge SDK
     */
    public void initialize() {
        // 注册扫描器状态通知
        Bundle b = new Bundle();
        b.putString(EXTRA_APPLICATION_NAME, context.getPackageName());
        b.putString(EXTRA_NOTIFICATION_TYPE, NOTIFICATION_SCANNER_STATUS);
        // Asks for scanner status notifications for this package; the receiver's
        // ACTION_NOTIFICATION_API branch logs them. unregisterScannerStatus undoes this.
        sendConfig(ACTION_API, EXTRA_REGISTER_NOTIFICATION, b);

        // 注册广播接收器
        registerReceivers2();

        // 获取 DataWedge 版本信息
        sendStringCommand(ACTION_API, EXTRA_GET_VERSION_INFO, EMPTY_STRING);

    }

    public void unregisterReceivers() {
        // Must follow registerReceivers2. Android throws IllegalArgumentException for a receiver
        // that is not registered, so a second call fails.
        context.unregisterReceiver(receiver);
    }

    public void registerReceivers2() {
        Logger.debug(TAG, "registerReceivers()");
        // Notifications, command results and scan broadcasts all reach the same receiver, which
        // tells them apart by action and extras.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NOTIFICATION_API);
        filter.addAction(EXTRA_RESULT_API);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction(ACTION_ERP);
        filter.addAction(ACTION_ERP_SERVICE);
        // DataWedge is another app: from Android 13 its broadcasts need a receiver registered as exported (Android 14 refuses one without the flag).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else context.registerReceiver(receiver, filter);
        // The profile list is requested only after registering, so the reply can reach the
        // receiver. The receiver then creates this app's profile if it is missing, so profile
        // creation depends on this request.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(ACTION_API);
        broadcastIntent.putExtra("com.symbol.datawedge.api.GET_PROFILES_LIST", "");
        context.sendBroadcast(broadcastIntent);

    }

    /**
     * Wraps a bundle under key in a broadcast with the given action. It is identical to
     * sendStringCommand except for the value type. Both add the enable flag and, when sendResult
     * is true, the SEND_RESULT request.
     */
    public final void sendConfig(String action, String key, Bundle value) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(key, value);
        intent.putExtra("com.symbol.datawedge.api.ENABLE_DATAWEDGE", "true");
        if (sendResult) intent.putExtra(KEY_SEND_RESULT, "true");
        context.sendBroadcast(intent);
    }

    public final void sendStringCommand(String action, String key, String value) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(key, value);
        intent.putExtra("com.symbol.datawedge.api.ENABLE_DATAWEDGE", "true");
        if (sendResult) intent.putExtra(KEY_SEND_RESULT, "true");
        context.sendBroadcast(intent);
    }

    // BroadcastReceiver 定义为成员变量
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            Bundle extras = intent.getExtras();
            Logger.debug(TAG, "DataWedge Action:" + intentAction);
            // 获取 DataWedge 版本信息
            if (intent.hasExtra(EXTRA_RESULT_GET_VERSION_INFO)) {
                Bundle version_info = intent.getBundleExtra(EXTRA_RESULT_GET_VERSION_INFO);
                Logger.info(TAG, "DataWedge Version: " + version_info.getString("DATAWEDGE"));
            } else if (intent.hasExtra("com.symbol.datawedge.api.RESULT_GET_PROFILES_LIST")) {
                String[] profiles = intent.getStringArrayExtra("com.symbol.datawedge.api.RESULT_GET_PROFILES_LIST");
                boolean profileExists = false;
                // Looks for an exact, case-sensitive name match. If the list holds only other
                // names, createProfile runs, and it runs again each time such a list arrives.
                for (int i = 0; i < profiles.length; i++) {
                    if (profiles[i].equals(profileName)) profileExists = true;
                }
                if (!profileExists) createProfile();
            }

            // 处理扫描结果
            if (intentAction.equals(ACTION_ERP)) {
                // Any exception from parsing or from the listener's onScanResult is swallowed here
                // without being logged, so a failing listener silently loses that scan.
                try {
                    handleScanResult(intent, "via Broadcast");
                } catch (Exception e) {
                    // 忽略扫描结果处理中的异常
                }
            } else if (intentAction.equals(EXTRA_RESULT_API)) {
                // A result reply is logged only when both RESULT and COMMAND are present, and only
                // when RESULT_INFO is present too.
                if (intent.hasExtra(KEY_RESULT) && intent.hasExtra(EXTRA_COMMAND)) {
                    String command = intent.getStringExtra(EXTRA_COMMAND);
                    String result = intent.getStringExtra(KEY_RESULT);
                    if (intent.hasExtra(EXTRA_RESULT_INFO)) {
                        Bundle result_info = intent.getBundleExtra(EXTRA_RESULT_INFO);
                        String result_info_str = "";
                        // Flattens the info bundle into lines. A String value "x" under key k
                        // gives "k: x\n", a String[] gives one such line per element, and other
                        // value types are skipped.
                        for (String key : result_info.keySet()) {
                            Object value = result_info.get(key);
                            if (value instanceof String)
                                result_info_str += key + ": " + value + "\n";
                            else if (value instanceof String[])
                                for (String s : (String[]) value) result_info_str += key + ": " + s + "\n";
                        }
                        Logger.debug(TAG, "Command: " + command + "\nResult: " + result + "\nResult Info: " + result_info_str + "\n");
                    }
                }
            } else if (intentAction.equals(ACTION_NOTIFICATION_API)) {
                if (intent.hasExtra(EXTRA_NOTIFICATION)) {
                    Bundle b = intent.getBundleExtra(EXTRA_NOTIFICATION);
                    String notificationType = b.getString(KEY_NOTIFICATION_TYPE);
                    if (notificationType != null) {
                        // Only SCANNER_STATUS is logged. The two other known types and any unknown
                        // type pass through with no action.
                        switch (notificationType) {
                            case NOTIFICATION_SCANNER_STATUS:
                                // A missing status or profile name appears as "null" in the log
                                // text and causes no failure.
                                String status = b.getString(KEY_STATUS) + ", profile: " + b.getString(KEY_PROFILE_NAME);
                                Logger.info(TAG, "Scanner status: " + status);
                                break;
                            case NOTIFICATION_PROFILE_SWITCH:
                                // Nothing to do
                                break;
                            case NOTIFICATION_CONFIGURATION_UPDATE:
                                // Nothing to do
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    };

    public final void handleScanResult(Intent intent, String source) {
        // A multi-barcode payload comes as a list of bundles, and the decoded strings are joined
        // with a carriage return; for example "A1" and "B2" give "A1\rB2". An empty list leaves
        // code as the empty string.
        ArrayList<Bundle> barcodes = intent.getParcelableArrayListExtra("com.symbol.datawedge.barcodes");
        String code = EMPTY_STRING;
        if (barcodes != null) {
            for (int i = 0; i < barcodes.size(); i++) {
                if (i == 0) {
                    code = barcodes.get(i).getString("com.symbol.datawedge.data_string");
                } else {
                    code += "\r" + barcodes.get(i).getString("com.symbol.datawedge.data_string");
                }
            }
        } else {
            // Single-scan fallback. If this extra is missing too, code is null and the listener
            // receives null.
            code = intent.getStringExtra("com.symbol.datawedge.data_string");
        }
        // The label type is read from the intent itself, so a multi-barcode payload reports one
        // type for all the joined codes.
        String labelType = intent.getStringExtra("com.symbol.datawedge.label_type");//symbology_identifier
        Logger.info(RESULT_TAG, "扫描结果：  " + code);
        Logger.info(RESULT_TAG, "扫码类型：  " + labelType);
        if (listener != null) {
            listener.onScanResult(code, labelType);
        }
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void updateProfile() {
        // Basic profile config
        Bundle profileConfig = new Bundle();
        profileConfig.putString("PROFILE_NAME", profileName);
        profileConfig.putString("PROFILE_ENABLED", "true");
        // UPDATE edits an existing profile, so this assumes createProfile has already run.
        profileConfig.putString("CONFIG_MODE", "UPDATE");  // 使用 UPDATE 模式

        // BARCODE plugin config
        Bundle barcodeConfig = new Bundle();
        barcodeConfig.putString("PLUGIN_NAME", "BARCODE");
        // With RESET_CONFIG false, barcode settings not named below keep their current values;
        // applyScannerConfig instead resets them.
        barcodeConfig.putString("RESET_CONFIG", "false");  // 不重置现有配置

        Bundle barcodeParams = new Bundle();
        barcodeParams.putString("scanner_selection", "auto");
        barcodeParams.putString("scanner_input_enabled", "true");
        barcodeParams.putString("decoder_codabar", "true");
        barcodeParams.putString("decoder_code128", "true");
        barcodeParams.putString("decoder_code39", "true");
        barcodeParams.putString("decoder_ean13", "true");
        barcodeParams.putString("decoder_upca", "true");
        barcodeParams.putString("decoder_code11", "true");
        barcodeParams.putString("decoder_code93", "true");
        barcodeParams.putString("decoder_i2of5", "true");
        barcodeParams.putString("decoder_isbt128", "true");

        barcodeConfig.putBundle("PARAM_LIST", barcodeParams);
        profileConfig.putBundle("PLUGIN_CONFIG", barcodeConfig);

        // App association
        Bundle appConfig = new Bundle();
        appConfig.putString("PACKAGE_NAME", context.getPackageName());
        appConfig.putStringArray("ACTIVITY_LIST", new String[]{"*"});
        profileConfig.putParcelableArray("APP_LIST", new Bundle[]{appConfig});

        // Send SET_CONFIG to update the profile
        sendConfig(ACTION_API, EXTRA_SET_CONFIG, profileConfig);
    }

    /**
     * Builds the intent directly instead of using sendConfig, so it carries neither the enable
     * flag nor the SEND_RESULT request.
     */
    public void unregisterScannerStatus() {
        Logger.debug(TAG, "unRegisterScannerStatus()");
        Bundle b = new Bundle();
        b.putString(EXTRA_APPLICATION_NAME, context.getPackageName());
        b.putString(EXTRA_NOTIFICATION_TYPE, NOTIFICATION_SCANNER_STATUS);
        Intent i = new Intent();
        i.setAction(ACTION_API);
        i.putExtra(EXTRA_UNREGISTER_NOTIFICATION, b);
        context.sendBroadcast(i);
    }

    public final void applyScannerConfig() {
        // 使用 UPDATE 模式
        Bundle profileConfig = new Bundle();
        profileConfig.putString("PROFILE_NAME", profileName);
        profileConfig.putString("PROFILE_ENABLED", "true");
        profileConfig.putString("CONFIG_MODE", "UPDATE");

        // BARCODE plugin config
        Bundle barcodeConfig = new Bundle();
        barcodeConfig.putString("PLUGIN_NAME", "BARCODE");
        // Unlike updateProfile, this resets the barcode settings before applying the four decoders
        // below. Calling updateProfile afterwards adds its wider decoder list on top.
        barcodeConfig.putString("RESET_CONFIG", "true");

        Bundle barcodeParams = new Bundle();
        barcodeParams.putString("scanner_selection", "auto");
        barcodeParams.putString("scanner_input_enabled", "true");
        // 基础条码格式
        barcodeParams.putString("decoder_code128", "true");
        barcodeParams.putString("decoder_code39", "true");
        barcodeParams.putString("decoder_ean13", "true");
        barcodeParams.putString("decoder_upca", "true");

        barcodeConfig.putBundle("PARAM_LIST", barcodeParams);
        profileConfig.putBundle("PLUGIN_CONFIG", barcodeConfig);

        // App association
        Bundle appConfig = new Bundle();
        appConfig.putString("PACKAGE_NAME", context.getPackageName());
        appConfig.putStringArray("ACTIVITY_LIST", new String[]{"*"});
        profileConfig.putParcelableArray("APP_LIST", new Bundle[]{appConfig});

        sendConfig(ACTION_API, EXTRA_SET_CONFIG, profileConfig);
    }

}
