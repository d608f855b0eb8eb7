package app.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.prinenex.erpmobile.app.PrineNexApp;
import com.prinenex.erpmobile.entity.GPS;
import com.elvirex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.Logger;
import app.util.StickyLiveDataBus;

import app.jsbridge.ServiceManager;

import permission.PermissionCallback;
import permission.PermissionRequest;

import app.util2.NotificationHelper;
import app.util2.FileUtils;
import app.util2.HttpHelper;

import permission.PermissionRationale;

import v4.SpUtils;

import app.api.ApiUrls;

import app.account.AccountStore;

public class TimerLocationManager {
    public static final String TAG = "TAG_TimerLocationManager";
    public int intervalMs = 15 * 1000;
    public int periodMs = 15 * 1000;
    public final int sampleIntervalMs = 5 * 1000;
    public static Timer timer = null;
    public static TimerTask timerTask;
    public static TimerLocationManager instance;
    public static Context context;
    public static AMapLocationClient locationClient = null;
    /**
     * These paths are prefixed with the "user" value read once when the class loads. Later user
     * changes do not alter them.
     */
    public static String currGpsLinePath = SpUtils.get("user", "") + "CurrGPSLine.txt";
    public static final String gpsDataLocationPath = SpUtils.get("user", "") + "GPSDataLocation.txt";
    public static final String gpsDataPath = SpUtils.get("user", "") + "GPSData.txt";
    public static final String gpsDataSendPath = SpUtils.get("user", "") + "GPSDataSend.txt";
    public static final String trackStateKey = "trackState";
    public static ArrayList<AMapLocation> locations = new ArrayList<>();
    public static String uploadPath = "";
    private static final AtomicBoolean uploading = new AtomicBoolean(false);
    
    /**
     * 获取当前定位时间
     */
    public final String formatNow() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowTime = new Date(System.currentTimeMillis());
        return timeFormat.format(nowTime);
    }
    
    public static void enableBackgroundTracking() {
        // This has no effect until the constructor has created the client.
        if (locationClient != null) {
            locationClient.enableBackgroundLocation(2001, NotificationHelper.buildNotification(context));
        }
    }
    
    public static void disableBackgroundTracking() {
        if (locationClient != null) {
            locationClient.disableBackgroundLocation(true);
        }
    }
    
    public static TimerLocationManager getInstance() {
        if (instance == null) {
            synchronized (TimerLocationManager.class) {
                if (instance == null) {
                    instance = new TimerLocationManager();
                }
            }
        }
        return instance;
    }
    
    public static Context getContext() {
        return context;
    }
    
    public static String getTrackStateKey() {
        // The key is built per call from the current "user" value, so each user has a separate
        // on/off state.
        return SpUtils.get("user", "") + trackStateKey;
    }
    
    /**
     * 坐标系转换（默认百度坐标系）
     */
    public static LatLng convertToBaidu(LatLng latLng) {
        LatLng latLng_baidu = new LatLng(latLng.latitude, latLng.longitude);
        // valueOf throws if the enum has no constant named "BAIDU".
        CoordinateConverter.CoordType coordType = CoordinateConverter.CoordType.valueOf("BAIDU");
        return ServiceManager.convertCoordinate(context, latLng_baidu, coordType);
    }
    
    public static boolean getTrackState() {
        return SpUtils.getBoolean(getTrackStateKey(), false);
    }
    
    
    /**
     * 读取待上传的定位数据
     *
     * @param readFromData 1：合并临时的GPSData.txt到GPSDataSend.txt
     */
    public static String readGpsData(Context context, int readFromData) {
        String dataPath;
        File file;
        String dataStr = "";
        if (readFromData == 1) {
            // 合并GPSData.txt到GPSDataSend.txt，合并完删除GPSData.txt
            File gpsDataFile = new File(context.getFilesDir().getPath() + "/" + gpsDataPath);
            File gpsDataSendFile = new File(context.getFilesDir().getPath() + "/" + gpsDataSendPath);
            if (gpsDataFile.exists()) {
                if (gpsDataSendFile.exists()) {
                    String gpsDataFileStr = "";
                    String gpsDataSendFileStr = "";
                    try {
                        gpsDataFileStr = FileUtils.readInternalFileIfExists(context, gpsDataPath);
                    } catch (Exception e) {
                        ServiceManager.writeSyslog(context, "执行GetGPSData[type=1]: 读GPSData.txt异常," + e.getMessage());
                    }
                    
                    try {
                        gpsDataSendFileStr = FileUtils.readInternalFileIfExists(context, gpsDataSendPath);
                    } catch (Exception ex) {
                        ServiceManager.writeSyslog(context, "执行GetGPSData[type=2]: 读GPSDataSend.txt异常," + ex.getMessage());
                    }
                    
                    // The send file's old content goes first, then GPSData.txt is appended.
                    // GPSData.txt is deleted only after the write succeeds. A read that failed
                    // above counts as empty.
                    try {
                        FileOutputStream fos = context.openFileOutput(gpsDataSendPath, Context.MODE_PRIVATE);
                        String concat = gpsDataSendFileStr + gpsDataFileStr;
                        fos.write(concat.getBytes());
                        fos.close();
                        ServiceManager.deleteFile(context, gpsDataPath);
                    } catch (Exception exx) {
                        ServiceManager.writeSyslog(context, "执行GetGPSData[type=3]: 读GPSDataSend.txt异常," + exx.getMessage());
                    }
                    
                } else {
                    gpsDataFile.renameTo(gpsDataSendFile);
                }
            }
        }
        
        // With readFromData != 1 nothing is merged: GPSData.txt is read only when GPSDataSend.txt
        // is absent, by renaming it into place.
        dataPath = gpsDataSendPath;
        file = new File(context.getFilesDir().getPath() + "/" + dataPath);
        if (!file.exists()) {
            File file2 = new File(context.getFilesDir().getPath() + "/" + gpsDataPath);
            if (!file2.exists()) {
                ServiceManager.writeSyslog(context, "执行GetGPSData: GPSData.txt文件不存在");
                return dataStr;
            } else {
                file2.renameTo(file);
            }
        }
        
        String gpsDataFileStr;
        try {
            gpsDataFileStr = FileUtils.readInternalFileIfExists(context, dataPath);
        } catch (Exception ex) {
            ServiceManager.writeSyslog(context, "执行GetGPSData: 读取GPSDataSend.txt失败," + ex.getMessage());
            return dataStr;
        }
        
        // An empty send file is deleted, so the next call falls back to GPSData.txt again.
        if (gpsDataFileStr.length() == 0) {
            ServiceManager.writeSyslog(context, "执行GetGPSData: Data无数据");
            file.delete();
            return dataStr;
        } else {
            // Each non-empty line is rebuilt as exactly six pipe fields. Missing fields become "",
            // and a missing sixth field becomes "0". Empty lines stay as empty entries.
            String[] data = gpsDataFileStr.split("\n");
            for (int i = 0; i < data.length; i++) {
                if (data[i].length() > 0) {
                    String[] item = data[i].split("\\|");
                    String colT = "0";
                    if (item.length > 5) {
                        colT = item[5];
                    }
                    String col0 = "";
                    String col1 = "";
                    String col2 = "";
                    String col3 = "";
                    String col4 = "";
                    if (item.length > 0) {
                        col0 = item[0];
                    }
                    if (item.length > 1) {
                        col1 = item[1];
                    }
                    if (item.length > 2) {
                        col2 = item[2];
                    }
                    if (item.length > 3) {
                        col3 = item[3];
                    }
                    if (item.length > 4) {
                        col4 = item[4];
                    }
                    // Column 0 is the address. A comma in it would be taken as a record separator
                    // once the lines are joined.
                    col0 = col0.replace(",", "");
                    col0 = col0.replace("|", "");
                    data[i] = col0 + "|" + col1 + "|" + col2 + "|" + col3 + "|" + col4 + "|" + colT;
                }
            }
            // The records are joined with commas into one string: Arrays.toString gives "[a, b]",
            // then the brackets and the ", " separators are stripped, so "A|1|2|t|1|0" and
            // "B|3|4|t|1|0" become "A|1|2|t|1|0,B|3|4|t|1|0". This is why commas are removed from
            // addresses before they are written.
            String result = Arrays.toString(data);
            result = result.replace("\"", "");
            result = result.replace("[", "");
            result = result.replace("]", "");
            result = result.replace(", ", ",");
            return result.trim();
        }
    }
    
    /**
     * 上传定位数据
     */
    public static void uploadLocations() {
        // uploadPath stays "" when the account has no long code, and then nothing is ever sent.
        if (TextUtils.isEmpty(uploadPath)) {
            Logger.d("【GPS.S】", "上报地址不存在, 退出...");
            return;
        }
        // Mode 0: only GPSDataSend.txt is read (or GPSData.txt renamed into it), with no merge.
        if (!uploading.compareAndSet(false, true)) {
            return;
        }
        String Data = readGpsData(context, 0);
        if (Data.length() == 0) {
            uploading.set(false);
            Logger.d("【GPS.S】", "数据为空，Data.length==0, 退出...");
            ServiceManager.writeSyslog(context, "【GPS.S】数据为空，Data.length==0, 退出...");
            return;
        } else {
            Logger.i("【GPS.S】", "location ==  " + Data);
            String session = SpUtils.get("session", "");
            String location = "{session:\"" + session + "\",model:\"home\",datas:[{id:\"point\",val:\"" + Data + "\"}]}";
            Logger.d("【GPS.S】", "【请求参数】 " + Data);
            String finalLocation = location;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                    //上传定位数据
                    String result = HttpHelper.getInstance(getContext()).postBody(getContext(), ApiUrls.getLocalBaseUrl() + uploadPath, finalLocation);
                    Logger.d("【GPS.S】", "服务器反馈结果:" + result);
                    // Success means the reply contains "success". For other replies, text between
                    // "fail:" and the next ";" is logged only when "fail:" is not at position 0.
                    // The send file is kept for the next attempt unless the upload succeeded.
                    if (result.indexOf("success") == -1) {
                        if (result.indexOf("fail:") > 0) {
                            // Fail信息
                            String errInfo = result.split("fail:")[1].split(";")[0];
                            Logger.e("【GPS.S】", "上传数据服务器返回异常消息：" + errInfo);
                            ServiceManager.writeSyslog(getContext(), "【GPS.S】上传数据过程异常" + errInfo);
                        } else {
                            Logger.e("【GPS.S】", "上传数据过程异常：" + result);
                            ServiceManager.writeSyslog(getContext(), "【GPS.S】上传数据过程异常" + result);
                        }
                    } else {
                        try {
                            Logger.i("【GPS.S】", "定位数据上传成功： Data = " + Data);
                            // The file is deleted only after a successful upload.
                            ServiceManager.deleteFile(getContext(), gpsDataSendPath);
                        } catch (Exception e) {
                            Logger.e("【GPS.S】", "上传数据成功，删除GPSDataSend.txt异常，" + e.getMessage());
                            ServiceManager.writeSyslog(getContext(), "【GPS.S】上传数据成功，删除GPSDataSend.txt异常，" + e.getMessage());
                        }
                    }
                    } finally {
                        uploading.set(false);
                    }
                }
            }).start();
        }
    }
    
    public void log(String tag, String msg) {
        Logger.d("【" + tag + "】", msg);
    }
    
    /**
     * 逆地址解析
     */
    public final void reverseGeocode(AMapLocation oriLocation) {
        // Fixes arriving after tracking is switched off are ignored before any geocoding.
        if (!getTrackState()) {
            return;
        }
        LatLonPoint latLonPoint = new LatLonPoint(oriLocation.getLatitude(), oriLocation.getLongitude());
        LocationManager2.Companion.getInstance().reverseGeocode(context, latLonPoint, new LocationManager2.AddressCallback() {
            @Override
            public void onAddress(@Nullable String address) {
                if (!TextUtils.isEmpty(address)) {
                    oriLocation.setAddress(address);
                }
                handleLocation(oriLocation);
            }
        });
    }
    
    public final void handleLocation(AMapLocation oriLocation) {
        long endTime = System.currentTimeMillis();
        GPS gpsFixed = LocationManager2.Companion.getInstance().toGps(PrineNexApp.getContext(), new LatLng(oriLocation.getLatitude(), oriLocation.getLongitude()));
        double x = gpsFixed.getLat();
        double y = gpsFixed.getLon();
        if (locations.size() > 0) {
            AMapLocation headLocation = locations.get(locations.size() - 1);
            
            AMapLocation lastLastLocation = null;
            LatLng loc1 = new LatLng(headLocation.getLatitude(), headLocation.getLongitude());
            LatLng loc0 = new LatLng(x, y);
            float distance = AMapUtils.calculateLineDistance(loc0, loc1);// 距离
            // The new fix uses the converted coordinates (x, y) and is compared against the newest
            // kept point. Fixes under 6 m from it are dropped, so standing still writes nothing.
            if (distance < 6) {
                // 两点距离小于6米，视为未移动
                log("GPS.P", "两点距离 == " + distance + "并且 < 6米，废弃, x=" + x + ", y=" + y);
                return;
            }
            
            if (locations.size() >= 2) {
                lastLastLocation = locations.get(locations.size() - 2);
                LatLng loc2 = new LatLng(lastLastLocation.getLatitude(), lastLastLocation.getLongitude());
                long time1 = headLocation.getTime();
                long time2 = lastLastLocation.getTime();
                // Intervals are whole seconds. v0 is the speed from the newest kept point to now,
                // and v1 is the speed of the leg before it.
                long interval1 = (endTime - time1) / 1000;
                long interval2 = (time1 - time2) / 1000;
                double v0 = AMapUtils.calculateLineDistance(loc0, loc1) / interval1;//速度(米/秒)
                double v1 = AMapUtils.calculateLineDistance(loc1, loc2) / interval2;//速度(米/秒)
                // 100 m/s is 360 km/h. A fix that jumps by at least 20 m/s (72 km/h) over the
                // previous leg's speed is also dropped.
                if (v0 > 100) {
                    log("GPS.P", "速度激增, 废弃，x=" + x + ", y=" + y + ", v=" + v0);
                    return;
                } else if (v0 >= (v1 + 20)) {
                    // 20 ==> 72千米每小时
                    // 10 ==> 36千米每小时
                    log("GPS.P", "速度增量 36km/h，废弃, x=" + x + ", y=" + y + ", v=" + v0 + ", v2=" + v1);
                    return;
                }
                
                // Once two points are kept, the oldest is removed for each one added, so the list
                // never grows beyond its size at that moment (2, or the number loaded by
                // loadHistory).
                locations.remove(0);
            }
        }
        
        oriLocation.setLatitude(x);
        oriLocation.setLongitude(y);
        locations.add(oriLocation);
        Logger.d(TAG, "bdLocations.size() == " + locations.size());
        // 文件格式 x,y
        String line = x + "," + y + "\n";
        FileUtils.writeInternalFile(PrineNexApp.getContext(), line, currGpsLinePath, Context.MODE_APPEND);
        
        // 文件格式 x,y,Time,Address
        line = x + "," + y + "," + oriLocation.getTime() + "," + oriLocation.getAddress() + "\n";
        FileUtils.writeInternalFile(PrineNexApp.getContext(), line, gpsDataLocationPath, Context.MODE_APPEND);
        
        String address = oriLocation.getAddress();
        if (!TextUtils.isEmpty(address)) {
            address = address.replace(",", "");
        }
        // 文件格式 Address|x|y|Time|1|0
        line = address + "|" + x + "|" + y + "|" + formatNow() + "|1|0\n";
        
        FileUtils.writeInternalFile(PrineNexApp.getContext(), line, gpsDataPath, Context.MODE_APPEND);
        log("GPS.P", "写入GPSData.txt正常: x=" + x + ", y=" + y + ", addr=" + address + ", locType=0");
        
        // 刷新轨迹
        StickyLiveDataBus.INSTANCE.getStickyLiveData("trackOverlayRefresh").post("trackOverlay");
        
        // 上传轨迹
        uploadLocations();
    }
    
    public AMapLocationListener locationListener = new AMapLocationListener() {
        public void onLocationChanged(AMapLocation location) {
            if (!getTrackState()) {
                Logger.e("【GPS.P】", "行动轨迹未开启，退出...");
                return;
            }
            
            if (location.getErrorCode() != 0) {
                Logger.e("【GPS.P】", "高德定位失败，退出..." + location.getErrorCode());
                return;
            }
            
            Logger.e("【GPS.P】", "高德定位——> 行驶轨迹定位中：" + "-----  (" + location.getAddress() + "," + location.getLatitude() + "," + location.getLongitude() + ")");
            
            // Only fixes with positive latitude and longitude are kept. Zero or negative values
            // are dropped.
            if (location.getLatitude() <= 0 || location.getLongitude() <= 0) {
                return;
            }
            
            // handleLocation runs only from the geocode callback. If the lookup yields no address,
            // the address from the fix is kept.
            reverseGeocode(location);
        }
    };
    
    public void requestBackgroundPermission(Activity activity) {
        // 背景定位
        PermissionRequest.with(activity).rationale(new PermissionRationale(activity.getString(R.string.str_use_location_permission_background), activity.getString(R.string.str_location_track_overlay_background))).permission(Manifest.permission.ACCESS_BACKGROUND_LOCATION).request(new PermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                // 背景定位权限
            }
            
            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                PermissionCallback.super.onDenied(permissions, never);
            }
        });
    }
    
    /**
     * The constructor sets the shared static context and creates the client. getInstance is the
     * intended entry point.
     */
    public TimerLocationManager() {
        context = PrineNexApp.getContext();
        String longCode = AccountStore.Instance.get().getLongCode();
        if (!TextUtils.isEmpty(longCode)) {
            // The account id is the third "~#@" segment: "a~#@b~#@42" gives "sysa/42". Fewer than
            // three segments throw.
            String accountID = longCode.split("~#@")[2];
            uploadPath = "sysa/" + accountID;
        }
        initTimer();
        initLocationClient();
    }
    
    public final void initLocationClient() {
        try {
            locationClient = new AMapLocationClient(PrineNexApp.getContext());
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            // The SDK delivers a fix every 5 s once started.
            clientOption.setInterval(sampleIntervalMs);// 采样间隔时间
            clientOption.setNeedAddress(true);
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
            clientOption.setMockEnable(false);
            locationClient.setLocationOption(clientOption);
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public final void initTimer() {
        intervalMs = 15 * 1000;
        periodMs = 15 * 1000;
        if (timer == null) {
            timer = new Timer();
        }
        
        // A new task is created on every call. An existing Timer is reused.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                startLocating();
            }
        };
    }
    
    public boolean locating = false;
    
    public final void startLocating() {
        // The timer fires every 10 s, but the SDK is started once. Later ticks do nothing until
        // stopTracking resets the flag.
        if (locationClient == null || locating) {
            return;
        }
        locating = true;
        locationClient.startLocation();
    }
    
    public void stopTracking() {
        // 终止定位任务
        if (timer != null) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }
        
        // 停止高德定位
        if (locationClient != null) {
            locating = false;
            // The kept points are cleared only when a client exists. Files on disk are kept.
            locations.clear();
            locationClient.stopLocation();
        }
    }
    
    /**
     * A cancelled Timer cannot schedule again and a TimerTask can be scheduled only once, so both
     * are recreated before scheduling.
     */
    public void scheduleTimer() {
        if (timer != null) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }
        
        if (timer == null) {
            initTimer();
        }
        if (timer != null) {
            // Starts immediately and repeats every 10 s. intervalMs and periodMs are not used
            // here.
            timer.schedule(timerTask, 0, 10000L);
        }
    }
    
    public void loadHistory() {
        if (!getTrackState()) {
            Logger.e("【GPS.P】", "行动轨迹未开启，暂不执行定位任务，退出...");
            return;
        }
        
        //加载历史定位点
        String location = FileUtils.readInternalFileIfExists(context, gpsDataLocationPath);
        if (!TextUtils.isEmpty(location)) {
            Logger.e("【GPS.P】", "【行动轨迹历史数据】 " + location);
            String[] split = location.split("\n");
            for (String s : split) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                if (s.contains(",")) {
                    String[] ss = s.split(",");
                    if (ss != null && ss.length > 0) {
                        AMapLocation bdLocation = new AMapLocation("");
                        if (ss.length > 0) {
                            bdLocation.setLatitude(Double.parseDouble(ss[0]));
                        }
                        if (ss.length > 1) {
                            bdLocation.setLongitude(Double.parseDouble(ss[1]));
                        }
                        if (ss.length > 2) {
                            bdLocation.setTime(Long.parseLong(ss[2]));
                        }
                        if (ss.length > 3) {
                            bdLocation.setAddress(ss[3]);
                        }
                        locations.add(bdLocation);
                    }
                }
            }
        }
        
        // Scheduling happens even when there is no history. When tracking is off, it returns
        // earlier and nothing is scheduled.
        scheduleTimer();
    }
    
    public void clearSendData() {
        FileUtils.deleteInternalFile(context, gpsDataSendPath);
    }
    
    public ArrayList<AMapLocation> getLocations() {
        return locations;
    }
    
}
