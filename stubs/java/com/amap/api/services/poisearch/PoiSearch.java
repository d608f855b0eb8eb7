// Stand-in for AMap's POI search: looks the keyword (with the city, if given) up through android's
// Geocoder (its listener form from API 33, else on a worker thread) and hands the asked page (pageNum
// from 1) to the listener on the main thread, code CODE_AMAP_SUCCESS; a failed look-up gives a null
// result and CODE_AMAP_SEARCH_FAILED. When the Geocoder finds nothing (or fails, or has no backend, as
// on a host), the places of a small data file (assets amap/places.txt) are searched instead.
// The POI type, sub-POI and sort switches are kept only: a Geocoder look-up has none of them.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword, type, city;
        private String extensions = "base";
        private boolean subPois, distanceSort;
        private int pageSize = 20, pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public String getExtensions() {
            return extensions;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }

        public void requireSubPois(boolean subPois) {
            this.subPois = subPois;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        int page = Math.max(1, query.pageNum), size = Math.max(1, query.pageSize);
        String name = TextUtils.isEmpty(query.city) ? query.keyword : query.keyword + " " + query.city;
        Geocoder geocoder = new Geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(name, page * size, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    deliver(found, page, size);
                }

                @Override
                public void onError(String message) {
                    deliver(null, page, size);
                }
            });
        } else {
            new Thread(() -> {
                List<Address> found;
                try {
                    found = geocoder.getFromLocationName(name, page * size);
                } catch (Exception e) {
                    found = null;
                }
                deliver(found, page, size);
            }).start();
        }
    }

    /** Hands the asked page to the listener on the main thread; no list (a failed look-up) gives a null result. */
    private void deliver(List<Address> found, int page, int size) {
        if (found == null || found.isEmpty()) {
            List<Address> own = fromPlaceFile();
            if (own != null && (found == null || !own.isEmpty())) found = own;
        }
        PoiResult result = null;
        if (found != null) {
            ArrayList<PoiItem> pois = new ArrayList<>();
            for (int i = (page - 1) * size; i < found.size(); i++) pois.add(toPoi(found.get(i)));
            result = new PoiResult(query, pois);
        }
        PoiResult r = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(r, r != null ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_SEARCH_FAILED);
        });
    }

    /**
     * The places of the stand-in's data file (assets amap/places.txt, one a line:
     * name|province|city|district|street|latitude|longitude) whose name or street holds the keyword
     * (any case), in the query's city if one is given; null when the file can't be read.
     */
    private List<Address> fromPlaceFile() {
        String keyword = query.keyword == null ? "" : query.keyword.toLowerCase(Locale.ROOT);
        List<Address> places = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("amap/places.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\\|");
                if (f.length < 7 || !(f[0].toLowerCase(Locale.ROOT).contains(keyword) || f[4].toLowerCase(Locale.ROOT).contains(keyword))) continue;
                if (!TextUtils.isEmpty(query.city) && !f[1].contains(query.city) && !f[2].contains(query.city)) continue;
                Address a = new Address(Locale.getDefault());
                a.setFeatureName(f[0]);
                a.setAdminArea(f[1]);
                a.setLocality(f[2]);
                a.setSubLocality(f[3]);
                a.setThoroughfare(f[4]);
                a.setLatitude(Double.parseDouble(f[5]));
                a.setLongitude(Double.parseDouble(f[6]));
                places.add(a);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return places;
    }

    private static PoiItem toPoi(Address a) {
        String street = text(a.getThoroughfare()) + text(a.getSubThoroughfare());
        String title = !TextUtils.isEmpty(a.getFeatureName()) ? a.getFeatureName()
                : a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : street;
        return new PoiItem(text(title), street, new LatLonPoint(a.getLatitude(), a.getLongitude()),
                text(a.getAdminArea()), text(a.getLocality()), text(a.getSubLocality()), text(a.getPostalCode()));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
