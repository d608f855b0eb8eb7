// Stand-in for AMap's Projection: Web-Mercator conversion between map points and view pixels for the
// current camera (256-dp tiles, the camera target at the view centre or at the point set with
// AMap.setPointToCenter).
package com.amap.api.maps;

import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(0, 0);
        LatLng nearRight = fromScreenLocation(map.view.getWidth(), map.view.getHeight());
        return new VisibleRegion(farLeft, new LatLngBounds(new LatLng(nearRight.latitude, farLeft.longitude),
                new LatLng(farLeft.latitude, nearRight.longitude)));
    }

    /**
     * This one is package-private and returns a PointF, whereas AMap's public toScreenLocation
     * returns an integer android.graphics.Point.
     */
    PointF toScreenLocation(LatLng p) {
        LatLng t = map.getCameraPosition().target;
        double w = world(map.getCameraPosition().zoom);
        return new PointF((float) (cx() + (mx(p.longitude) - mx(t.longitude)) * w), (float) (cy() + (my(p.latitude) - my(t.latitude)) * w));
    }

    /**
     * This one is package-private and takes floats, whereas AMap's public fromScreenLocation takes
     * an android.graphics.Point.
     */
    LatLng fromScreenLocation(float x, float y) {
        LatLng t = map.getCameraPosition().target;
        double w = world(map.getCameraPosition().zoom);
        return new LatLng(latOf(my(t.latitude) + (y - cy()) / w), t.longitude + (x - cx()) / w * 360);
    }

    /** Metres per pixel at a latitude for the current zoom. */
    double metresPerPixel(double latitude) {
        return 2 * Math.PI * 6378137 * Math.cos(Math.toRadians(latitude)) / world(map.getCameraPosition().zoom);
    }

    CameraPosition fit(LatLngBounds b, int padding) {
        double x0 = mx(b.southwest.longitude), x1 = mx(b.northeast.longitude);
        double y0 = my(b.northeast.latitude), y1 = my(b.southwest.latitude);
        LatLng centre = new LatLng(latOf((y0 + y1) / 2), (x0 + x1) / 2 * 360 - 180);
        float zoom = map.getCameraPosition().zoom;
        int w = map.view.getWidth() - 2 * padding, h = map.view.getHeight() - 2 * padding;
        if (w > 0 && h > 0 && (x1 > x0 || y1 > y0)) {
            double scale = Math.min(x1 > x0 ? w / (x1 - x0) : Double.MAX_VALUE, y1 > y0 ? h / (y1 - y0) : Double.MAX_VALUE);
            zoom = (float) (Math.log(scale / (256 * map.view.getResources().getDisplayMetrics().density)) / Math.log(2));
        }
        return new CameraPosition(centre, zoom);
    }

    private double world(float zoom) {
        return 256 * map.view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private float cx() {
        return map.centerX >= 0 ? map.centerX : map.view.getWidth() / 2f;
    }

    private float cy() {
        return map.centerY >= 0 ? map.centerY : map.view.getHeight() / 2f;
    }

    private static double mx(double lng) {
        return (lng + 180) / 360;
    }

    private static double my(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double latOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
