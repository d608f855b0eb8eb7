// Stand-in for AMap's RegeocodeAddress: the address found for a point, whole (formatAddress) and in
// parts, taken from an android.location.Address; parts it has not are "".
package com.amap.api.services.geocoder;

import android.location.Address;

/**
 * Turns an android.location.Address into AMap-style address parts; a null Address makes every part
 * "", and the neighbourhood and street direction are always "" in this stub, while AMap's reverse
 * geocoding can return them.
 */
public class RegeocodeAddress {
    private final String formatAddress, province, city, district, township, neighborhood, building;
    private final StreetNumber streetNumber;

    RegeocodeAddress(Address a) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; a != null && i <= a.getMaxAddressLineIndex(); i++) lines.append(i > 0 ? ", " : "").append(a.getAddressLine(i));
        formatAddress = lines.toString();
        province = a == null ? "" : text(a.getAdminArea());
        city = a == null ? "" : text(a.getLocality());
        district = a == null ? "" : text(a.getSubLocality());
        township = a == null ? "" : text(a.getSubAdminArea());
        neighborhood = "";
        building = a == null ? "" : text(a.getPremises());
        streetNumber = new StreetNumber(a == null ? "" : text(a.getThoroughfare()), a == null ? "" : text(a.getSubThoroughfare()), "");
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getBuilding() {
        return building;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
