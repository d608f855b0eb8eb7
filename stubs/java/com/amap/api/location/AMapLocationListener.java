package com.amap.api.location;

/** Stand-in for AMap's location callback: one call per fix (or failed fix). */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
