// Stand-in for AMap's forward-geocode result: the app only reverse-geocodes, so nothing produces it.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
