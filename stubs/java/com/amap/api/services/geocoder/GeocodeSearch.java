// Stand-in for AMap's geocode search: reverse-geocodes a point through android's Geocoder on a worker
// thread and hands the result to the listener (the one set when it arrives) on the main thread:
// CODE_AMAP_SUCCESS with the nearest address (all parts "" when none is known), or a null result and
// CODE_AMAP_SEARCH_FAILED when the look-up failed. Points are taken in the map's coordinates.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.List;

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
            try {
                List<Address> found = new Geocoder(context).getFromLocation(query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
                result = new RegeocodeResult(query, new RegeocodeAddress(found == null || found.isEmpty() ? null : found.get(0)));
            } catch (Exception e) {
                code = AMapException.CODE_AMAP_SEARCH_FAILED;
            }
            RegeocodeResult r = result;
            int c = code;
            main.post(() -> {
                if (listener != null) listener.onRegeocodeSearched(r, c);
            });
        }).start();
    }
}
