/*
 * Converts coordinates between the WGS-84, GCJ-02 and BD-09 systems named in its comments,
 * returning each result as a new GPS built from (lat, lon). BD-09 and GCJ-02 convert directly
 * through a polar-form correction. WGS-84 and GCJ-02 convert through offsets from transformLat and
 * transformLon, which are skipped for points outside a fixed box. The two WGS-84/BD-09 methods
 * chain both steps through GCJ-02. All methods read the shared static PI, EARTH_RADIUS and ee
 * fields.
 */
package app.util2;

import com.prinenex.erpmobile.entity.GPS;

public class CoordinateConverter2 {

    /**
     * Not final, so any assignment changes every later conversion. The same holds for EARTH_RADIUS
     * and ee.
     */
    public static double PI = Math.PI;

    public static double EARTH_RADIUS = 6378245.0;

    public static final String COORD_TYPE = "bd09ll";

    /**
     * 百度坐标系 (BD-09) 与 国测局坐标系 (GCJ-02)的转换
     * 即 百度 转 谷歌
     */
    public static GPS bd09ToGcj02(double BDLat, double BDLon) {
        // Removes the constant shift first, then corrects radius and angle in polar form.
        // gcj02ToBd09 applies the opposite corrections in reverse order.
        double x = BDLon - 0.0065, y = BDLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        double lon = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        GPS gps = new GPS(lat, lon);
        return gps;
    }

    public static GPS bd09ToWgs84(double BDLat, double BDLon) {
        GPS gps = bd09ToGcj02(BDLat, BDLon);

        // Goes through GCJ-02, so a point outside the outOfChina box only has the BD-09 step
        // undone.
        gps = gcj02ToWgs84(gps.getLat(), gps.getLon());
        
        return gps;
    }

    /** 百度坐标系 (BD-09) 与 国测局坐标系 (GCJ-02)的转换
     * 即谷歌、高德 转 百度
     */
    public static GPS gcj02ToBd09(double LAT_GCJ02, double LON_GCJ02) {
        double z = Math.sqrt(LON_GCJ02 * LON_GCJ02 + LAT_GCJ02 * LAT_GCJ02) + 0.00002 * Math.sin(LAT_GCJ02 * PI);
        double theta = Math.atan2(LAT_GCJ02, LON_GCJ02) + 0.000003 * Math.cos(LON_GCJ02 * PI);
        double LON_BD09 = z * Math.cos(theta) + 0.0065d;
        double LAT_BD09 = z * Math.sin(theta) + 0.006;

        GPS gps = new GPS(LAT_BD09, LON_BD09);
        return gps;
    }

    public static GPS wgs84ToBd09(double LAT_WGS84, double LON_WGS84) {
        GPS gps = wgs84ToGcj02(LAT_WGS84, LON_WGS84);

        gps = gcj02ToBd09(gps.getLat(), gps.getLon());
        return gps;
    }

    public static double ee = 0.00669342162296594323;

    /**
     * 地球坐标系 (WGS-84) 与 国测局坐标系 (GCJ-02)的转换
     */
    public static GPS gcj02ToWgs84(double LAT_GCJ02, double LON_GCJ02) {
        // Points outside the box come back unchanged. For example, (40, 10) fails the longitude
        // test and is returned as (40, 10).
        if (outOfChina(LAT_GCJ02, LON_GCJ02))
            return new GPS(LAT_GCJ02, LON_GCJ02);

        // Offsets are taken relative to longitude 105 and latitude 35. At exactly that point,
        // transformLat gives -100 and transformLon gives 300.
        double dLat = transformLat(LON_GCJ02 - 105.0, LAT_GCJ02 - 35.0);
        double dLon = transformLon(LON_GCJ02 - 105.0, LAT_GCJ02 - 35.0);
        
        double radLat = LAT_GCJ02 / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        
        // Scales the raw offsets into degrees using the latitude. The longitude offset is also
        // divided by cos(radLat), so it grows toward the poles.
        dLat = (dLat * 180.0) / ((EARTH_RADIUS * (1 - ee)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * PI);
        
        // The offsets are evaluated at the input point and then subtracted, so converting with
        // wgs84ToGcj02 and back need not return the exact start point.
        double LAT_WGS84 = LAT_GCJ02 - dLat;
        double LON_WGS84 = LON_GCJ02 - dLon;
        
        GPS gps = new GPS(LAT_WGS84, LON_WGS84);
        
        return gps;
    }

    /**
     * 地球坐标系 (WGS-84) 与 国测局坐标系 (GCJ-02)的转换
     */
    public static GPS wgs84ToGcj02(double LAT_GCJ02, double LON_GCJ02) {
        if (outOfChina(LAT_GCJ02, LON_GCJ02)) {
            GPS gps = new GPS(LAT_GCJ02, LON_GCJ02);
            return gps;
        }

        double dLat = transformLat(LON_GCJ02 - 105.0, LAT_GCJ02 - 35.0);
        double dLon = transformLon(LON_GCJ02 - 105.0, LAT_GCJ02 - 35.0);
        
        double radLat = LAT_GCJ02 / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        
        dLat = (dLat * 180.0) / ((EARTH_RADIUS * (1 - ee)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * PI);
        
        // Same computation as gcj02ToWgs84, except that the offsets are added.
        double LAT_WGS84 = LAT_GCJ02 + dLat;
        double LON_WGS84 = LON_GCJ02 + dLon;
        
        GPS gps = new GPS(LAT_WGS84, LON_WGS84);
        
        return gps;
    }

    /*
     * 判断是否在中国
     */
    public static boolean outOfChina(double LAT_GCJ02, double LON_GCJ02) {
        // True when the latitude falls outside 0.8293 to 55.8271 or the longitude outside 72.004
        // to 137.8347. The bounds themselves count as inside.
        boolean ret = ((LAT_GCJ02 < 0.8293) || (LAT_GCJ02 > 55.8271) || (LON_GCJ02 < 72.004) || (LON_GCJ02 > 137.8347));
        return ret;
    }
    
    /*
     * 通过GCJ-02(火星坐标系)坐标算出需要矫正的纬度
     */
    public static double transformLat(double longitude, double latitude) {
        // Takes the longitude offset first. The polynomial plus three sine groups gives the raw
        // latitude shift, which both WGS-84/GCJ-02 methods then scale.
        double ret = -100.0 + 2.0 * longitude + 3.0 * latitude + 0.2 * latitude * latitude + 0.1 * longitude * latitude + 0.2 * Math.sqrt(Math.abs(longitude));
        ret += (20.0 * Math.sin(6.0 * longitude * PI) + 20.0 * Math.sin(2.0 * longitude * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(latitude * PI) + 40.0 * Math.sin(latitude / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(latitude / 12.0 * PI) + 320 * Math.sin(latitude * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 通过GCJ-02(火星坐标系)坐标算出需要矫正的经度
     */
    public static double transformLon(double longitude, double latitude) {
        // Mirrors transformLat with its own coefficients, using longitude in every sine term, and
        // returns the raw longitude shift.
        double ret = 300.0 + longitude + 2.0 * latitude + 0.1 * longitude * longitude + 0.1 * longitude * latitude + 0.1 * Math.sqrt(Math.abs(longitude));
        ret += (20.0 * Math.sin(6.0 * longitude * PI) + 20.0 * Math.sin(2.0 * longitude * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(longitude * PI) + 40.0 * Math.sin(longitude / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(longitude / 12.0 * PI) + 300.0 * Math.sin(longitude / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
