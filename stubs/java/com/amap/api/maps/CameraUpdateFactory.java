// Stand-in for AMap's CameraUpdateFactory: camera moves to a point (keeping or setting the zoom) or
// to fit a box with padding into the map view.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate() {
            CameraPosition apply(AMap map) {
                return new CameraPosition(target, map.getCameraPosition().zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(AMap map) {
                return new CameraPosition(target, zoom);
            }
        };
    }

    /** Centres the box and zooms so that it fits inside the view less the padding (in pixels). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate() {
            CameraPosition apply(AMap map) {
                return map.getProjection().fit(bounds, padding);
            }
        };
    }
}
