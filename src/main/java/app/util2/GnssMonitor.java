/*
 * Logs per-satellite signal data from the platform's GNSS status updates. The constructor takes
 * the LocationManager, and startListening registers a GnssStatus callback on Android 7.0 and
 * later. Each update goes to logSatellites, which logs every satellite and the average
 * carrier-to-noise density of those used in the fix. stopListening must be called on the same
 * instance to unregister the callback held in gnssCallback.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Build;

import app.util.Logger;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * GPS信号强度监测工具类
 */
public class GnssMonitor {
    public Context context;
    public LocationManager locationManager;
    public GnssStatus.Callback gnssCallback;
    public Listener listener;

    public GnssMonitor(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 开启GNSS状态监听
     */
    public void startListening() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(@NonNull GnssStatus status) {
                    logSatellites(status);
                }
            };

            // Registration happens only when fine-location permission is already granted.
            // Otherwise the callback is built but never receives updates, and no error is raised.
            if (locationManager != null
                    && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                    == PackageManager.PERMISSION_GRANTED) {
                locationManager.registerGnssStatusCallback(gnssCallback);
            }
        }
    }

    /**
     * 停止GNSS状态监听
     */
    public void stopListening() {
        // Does nothing if startListening never built a callback, as happens below Android 7.0.
        if (locationManager != null && gnssCallback != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locationManager.unregisterGnssStatusCallback(gnssCallback);
            }
        }
    }

    /**
     * 打印卫星状态信息到日志
     */
    public final void logSatellites(GnssStatus status) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;

        int satelliteCount = status.getSatelliteCount();
        float avgCn0 = 0;
        int usedSatellites = 0;

        // Logs the ID, C/N0 in dB-Hz, constellation and fix use for each satellite index. Only
        // satellites used in the fix count toward the average.
        for (int i = 0; i < satelliteCount; i++) {
            float cn0 = status.getCn0DbHz(i); // 信号强度（dBHz）
            boolean usedInFix = status.usedInFix(i); // 是否用于定位
            int prn = status.getSvid(i); // 卫星编号
            int constellation = status.getConstellationType(i); // 卫星系统类型

            // 日志输出
            String constellationName = constellationName(constellation);
            Logger.info("taglx", "卫星 ID: " + prn + " | 强度: " + cn0 + " dBHz | 系统: " + constellationName + " | 使用: " + usedInFix);

            if (usedInFix) {
                avgCn0 += cn0;
                usedSatellites++;
            }
        }

        // The average is taken only when at least one satellite was used, which avoids dividing by
        // zero. For two used satellites at 30 and 40 dB-Hz it logs 35.
        if (usedSatellites > 0) {
            avgCn0 /= usedSatellites;
            Logger.info("taglx", "参与定位卫星数: " + usedSatellites + " | 平均信号强度: " + avgCn0 + " dBHz");
        }
    }

    public final String constellationName(int type) {
        // GPS, GLONASS, Galileo and BeiDou get labels; any other constellation type, such as QZSS
        // or SBAS, gets the unknown label.
        switch (type) {
            case GnssStatus.CONSTELLATION_GPS:
                return "GPS";
            case GnssStatus.CONSTELLATION_GLONASS:
                return "GLONASS";
            case GnssStatus.CONSTELLATION_GALILEO:
                return "伽利略";
            case GnssStatus.CONSTELLATION_BEIDOU:
                return "北斗";
            default:
                return "未知";
        }
    }

    /**
     * 监听器接口
     */
    public interface Listener {
        /**
         * Callback taking one int. setListener stores the implementation in the listener field,
         * replacing any earlier one.
         */
        void onUpdate(int btnIndex);
    }

    /**
     * 设置监听器
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
