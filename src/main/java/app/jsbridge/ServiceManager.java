package app.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.prinenex.erpmobile.app.PrineNexApp;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.ActivityCallback;
import callback.BridgeCallback;
import web.bridge.OnWebJavascriptInterface;

/**
 * App-wide services reached from screens and the web bridge. As the bridge's "ServiceManager"
 * module it hands an action to the method of that name of the hosting screen (a BridgeCallback),
 * or to the method doing that job in another host's interface (ActivityCallback,
 * OnWebJavascriptInterface), on the main thread; params[0] is the page's callback id.
 */
public class ServiceManager extends BaseBridge {

    public ServiceManager(Context context, WebView webView, String action, JSONArray params, OnWebJavascriptInterface callback) {
        this(context, webView, action, params.optString(0), params, callback);
    }

    public ServiceManager(Context context, WebView webView, String action, String callbackId, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, action, callbackId, params, callback);
    }

    public void dispatch() {
        if ("attendancePerson".equals(action) || "attendanceReport".equals(action)) {
            // A picker page's choice for the native screen waiting on the sticky event of that name.
            app.util.StickyLiveDataBus.INSTANCE.<String>getStickyLiveData(action).postStickyValue(params.toString());
        } else if (callback instanceof BridgeCallback) {
            webView.post(() -> run((BridgeCallback) callback));
        } else if (callback instanceof ActivityCallback) {
            webView.post(() -> run((ActivityCallback) callback));
        } else if (callback != null) {
            webView.post(this::runHost);
        }
    }

    /** The same actions on a bridge page's screen (BlankActivity). */
    private void run(ActivityCallback screen) {
        switch (action) {
            case "logout": screen.logout(params); break;
            case "toggleLoading": screen.setRequestLoading(params); break;
            case "takePicture": screen.openCamera(); break;
            case "chooseImage": screen.openAlbum(); break;
            case "openFilePicker": screen.openFilePicker(); break;
            case "startVoiceInput": screen.startVoiceInput(); break;
            case "showPage": callback.pickContact(webView, params); break;
        }
    }

    /** The same actions on the other hosts (the scan pages, the analysis page), under their interface names. */
    private void runHost() {
        switch (action) {
            case "logout": callback.uploadFile(params); break;
            case "toggleLoading": callback.startLocation(params); break;
            case "chooseImage": callback.openMedia(webView, params); break;
            case "startVoiceInput": callback.showDialog2(webView, callbackId); break;
        }
    }

    private static final LocationHelper locationHelper = new LocationHelper();

    public static LocationHelper getLocationHelper() {
        return locationHelper;
    }

    /** Publishes a location answer (null: none could be had) to the screens that watch "locationResult". */
    public static class LocationHelper {
        public void dispatch(org.json.JSONObject result) {
            app.util.StickyLiveDataBus.INSTANCE.<org.json.JSONObject>getStickyLiveData("locationResult").postStickyValue(result);
        }
    }

    private void run(BridgeCallback screen) {
        JSONObject options = params.optJSONObject(1) != null ? params.optJSONObject(1) : new JSONObject();
        switch (action) {
            case "showPage": screen.showPage(webView, callbackId); break;
            case "stopLocalService": screen.stopLocalService(); break;
            case "chooseImage": screen.chooseImage(webView, params); break;
            case "takePicture": screen.takePicture(webView, params); break;
            case "takePhotoForFile": screen.takePhotoForFile(webView, callbackId, options); break;
            case "pickPhotos": screen.pickPhotos(webView, callbackId, options); break;
            case "checkNotifyPermission": screen.checkNotifyPermission(); break;
            case "sendJsCallback": screen.sendJsCallback(callbackId); break;
            case "previewAnnex": screen.previewAnnex(params); break;
            case "showBiometricPrompt": screen.showBiometricPrompt(); break;
            case "sendUrlCallback": screen.sendUrlCallback(params.optString(1), callbackId); break;
            case "updateRichToolState": screen.updateRichToolState(params); break;
            case "startQrScan": screen.startQrScan(); break;
            case "bindRichEditor": screen.bindRichEditor(webView, params); break;
            case "bringWindowToFront": screen.bringWindowToFront(params.optString(1)); break;
            case "markLocation": screen.markLocation(webView, params); break;
            case "downloadFile": screen.downloadFile(webView, params); break;
            case "initOcr": screen.initOcr(); break;
            case "refreshData": screen.refreshData(webView, params); break;
            case "openWebPage": screen.openWebPage(webView, params); break;
            case "readSms": screen.readSms(webView, params); break;
            case "readCallLog": screen.readCallLog(webView, params); break;
            case "startOcr": screen.startOcr(webView, params); break;
            case "scanCode": screen.scanCode(webView, params); break;
            case "logout": screen.logout(params); break;
            case "hideRichToolBarOnUi": screen.hideRichToolBarOnUi(); break;
            case "goBackAndReload": screen.goBackAndReload(); break;
            case "requestLocation": screen.requestLocation(webView, params); break;
            case "setStatusBarColor": screen.setStatusBarColor(params); break;
            case "toggleLoading": screen.toggleLoading(params); break;
            case "startVoiceInput": screen.startVoiceInput(webView, callbackId); break;
            case "share": screen.share(webView, params); break;
            case "showRichToolBar": screen.showRichToolBar(params); break;
            case "notifyReady": screen.notifyReady(params); break;
            case "connectPrinter": screen.connectPrinter(webView, params); break;
            case "printData": screen.printData(params); break;
            case "openWebViewCamera": screen.openWebViewCamera(webView, params); break;
            case "startRouting": screen.startRouting(params); break;
        }
    }

    /** Stops the app's local keep-alive message service (named, so this compiles without it). */
    public static void stop() {
        Context context = PrineNexApp.getContext();
        context.stopService(new Intent().setClassName(context, "com.prinenex.erpmobile.components.service.PushMsgService"));
    }

    /** Whether the device's GPS location provider is switched on. */
    public static boolean isGpsEnabled(Context context) {
        if (context == null) return false;
        android.location.LocationManager lm = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /** Starts the app anew from its launcher activity in a fresh task and ends this process. */
    public static void restartApp() {
        Context context = PrineNexApp.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        Process.killProcess(Process.myPid());
    }

    /** Opens the system page of this app's notification (before API 26: app details) settings. */
    public static void openAppNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The point given in another coordinate system (type) converted into the map's. */
    public static LatLng convertCoordinate(Context context, LatLng latLng, CoordinateConverter.CoordType type) {
        return new CoordinateConverter(context).from(type).coord(latLng).convert();
    }

    /** Appends a timestamped line to the app's own log file (Syslog.txt in internal storage). */
    public static void writeSyslog(Context context, String message) {
        String line = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date()) + " " + message + "\n";
        app.util2.FileUtils.writeInternalFile(context, line, "Syslog.txt", Context.MODE_APPEND);
    }

    /** Deletes a file of the app's internal storage. */
    public static void deleteFile(Context context, String fileName) {
        context.deleteFile(fileName);
    }
}
