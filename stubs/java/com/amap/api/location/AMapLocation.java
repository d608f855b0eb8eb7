package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location result: an android.location.Location with the address text and an
 * error code (LOCATION_SUCCESS = 0, anything else a failed fix).
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    private String address = "";
    private int errorCode = LOCATION_SUCCESS;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
