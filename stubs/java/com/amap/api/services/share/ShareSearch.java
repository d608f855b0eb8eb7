// Stand-in for AMap's share search: for a driving route it makes a page the WebView can show without
// a server (a data: URL with start, destination, their points and the straight-line distance) and
// hands it to the listener on the main thread with code CODE_AMAP_SUCCESS.
package com.amap.api.services.share;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

/**
 * Builds the page on the calling thread from the query's two points and names, then posts only the
 * callback to the main thread; the other five listener methods are never called here.
 */
public class ShareSearch {
    public interface OnShareSearchListener {
        void onPoiShareUrlSearched(String url, int errorCode);

        void onLocationShareUrlSearched(String url, int errorCode);

        void onNaviShareUrlSearched(String url, int errorCode);

        void onBusRouteShareUrlSearched(String url, int errorCode);

        void onWalkRouteShareUrlSearched(String url, int errorCode);

        void onDrivingRouteShareUrlSearched(String url, int errorCode);
    }

    public static class ShareFromAndTo {
        private final LatLonPoint from, to;
        private String fromName = "", toName = "";

        public ShareFromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public String getToName() {
            return toName;
        }

        public void setToName(String toName) {
            this.toName = toName;
        }
    }

    public static class ShareDrivingRouteQuery {
        private final ShareFromAndTo fromAndTo;
        private final int mode;

        public ShareDrivingRouteQuery(ShareFromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    private OnShareSearchListener listener;

    /**
     * The context is ignored; nothing here reaches a server.
     */
    public ShareSearch(Context context) {
    }

    public void setOnShareSearchListener(OnShareSearchListener listener) {
        this.listener = listener;
    }

    public void searchDrivingRouteShareUrlAsyn(ShareDrivingRouteQuery query) {
        ShareFromAndTo ft = query.fromAndTo;
        float metres = AMapUtils.calculateLineDistance(new LatLng(ft.from.getLatitude(), ft.from.getLongitude()),
                new LatLng(ft.to.getLatitude(), ft.to.getLongitude()));
        // The route mode is only printed into the page and changes no result.
        String page = String.format(Locale.ROOT, "<html><body><p>%s (%.6f, %.6f)</p><p>&#8595; %.2f km (mode %d)</p><p>%s (%.6f, %.6f)</p></body></html>",
                Html.escapeHtml(ft.fromName), ft.from.getLatitude(), ft.from.getLongitude(), metres / 1000, query.mode,
                Html.escapeHtml(ft.toName), ft.to.getLatitude(), ft.to.getLongitude());
        String url = "data:text/html;charset=utf-8," + Uri.encode(page);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onDrivingRouteShareUrlSearched(url, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
