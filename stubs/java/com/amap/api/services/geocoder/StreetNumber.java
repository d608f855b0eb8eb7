// Stand-in for AMap's StreetNumber: street, house number and direction of a reverse-geocoded address.
package com.amap.api.services.geocoder;

public class StreetNumber {
    private final String street, number, direction;

    StreetNumber(String street, String number, String direction) {
        this.street = street;
        this.number = number;
        this.direction = direction;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    public String getDirection() {
        return direction;
    }
}
