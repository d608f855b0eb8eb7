// Stand-in for AMap's POI search: looks the keyword (with the city, if given) up through android's
// Geocoder on a worker thread and hands the asked page (pageNum from 1) to the listener on the main
// thread, code CODE_AMAP_SUCCESS; a failed look-up gives a null result and CODE_AMAP_SEARCH_FAILED.
// The POI type, sub-POI and sort switches are kept only: a Geocoder look-up has none of them.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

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
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PoiResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                int page = Math.max(1, query.pageNum), size = Math.max(1, query.pageSize);
                String name = TextUtils.isEmpty(query.city) ? query.keyword : query.keyword + " " + query.city;
                List<Address> found = new Geocoder(context).getFromLocationName(name, page * size);
                ArrayList<PoiItem> pois = new ArrayList<>();
                for (int i = (page - 1) * size; found != null && i < found.size(); i++) pois.add(toPoi(found.get(i)));
                result = new PoiResult(query, pois);
            } catch (Exception e) {
                code = AMapException.CODE_AMAP_SEARCH_FAILED;
            }
            PoiResult r = result;
            int c = code;
            main.post(() -> {
                if (listener != null) listener.onPoiSearched(r, c);
            });
        }).start();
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
