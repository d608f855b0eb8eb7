// Stand-in for AMap's geocode search: reverse-geocodes a point through android's Geocoder on a worker
// thread and hands the result to the listener (the one set when it arrives) on the main thread:
// CODE_AMAP_SUCCESS with the nearest address (all parts "" when none is known), or a null result and
// CODE_AMAP_SEARCH_FAILED when the look-up failed. When the Geocoder gives nothing (or has no backend,
// as on a host), the nearest place of a small data file (assets amap/places.txt) is the address.
// Points are taken in the map's coordinates.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            RegeocodeResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            double lat = query.getPoint().getLatitude(), lon = query.getPoint().getLongitude();
            List<Address> found = null;
            try {
                found = new Geocoder(context).getFromLocation(lat, lon, 1);
            } catch (Exception e) {
                // no Geocoder backend: the place file answers
            }
            Address a = found != null && !found.isEmpty() ? found.get(0) : nearestPlace(lat, lon);
            if (a != null || found != null) result = new RegeocodeResult(query, new RegeocodeAddress(a));
            else code = AMapException.CODE_AMAP_SEARCH_FAILED;
            RegeocodeResult r = result;
            int c = code;
            main.post(() -> {
                if (listener != null) listener.onRegeocodeSearched(r, c);
            });
        }).start();
    }

    /**
     * The place of the stand-in's data file (assets amap/places.txt, one a line:
     * name|province|city|district|street|latitude|longitude) nearest to the point, its address line
     * "province city district street name"; null when the file can't be read or holds none.
     */
    private Address nearestPlace(double lat, double lon) {
        Address best = null;
        double bestDistance = Double.MAX_VALUE;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("amap/places.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\\|");
                if (f.length < 7) continue;
                double pLat = Double.parseDouble(f[5]), pLon = Double.parseDouble(f[6]);
                double dLat = pLat - lat, dLon = (pLon - lon) * Math.cos(Math.toRadians(lat));
                double distance = dLat * dLat + dLon * dLon;
                if (distance >= bestDistance) continue;
                bestDistance = distance;
                best = new Address(Locale.getDefault());
                best.setFeatureName(f[0]);
                best.setAdminArea(f[1]);
                best.setLocality(f[2]);
                best.setSubLocality(f[3]);
                best.setThoroughfare(f[4]);
                best.setLatitude(pLat);
                best.setLongitude(pLon);
                best.setAddressLine(0, f[1] + " " + f[2] + " " + f[3] + " " + f[4] + " " + f[0]);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return best;
    }
}
