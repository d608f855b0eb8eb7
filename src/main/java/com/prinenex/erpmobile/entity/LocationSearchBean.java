package com.prinenex.erpmobile.entity;

/** A row of the location search lists. */
public class LocationSearchBean {
    public String title;
    public String address;
    public String adName;
    public String cityCode;
    public String cityName;
    public double latitude;
    public double longitude;
    public boolean isCurrentLocation;
}
