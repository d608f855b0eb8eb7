// Stand-in for AMap's CameraUpdate: a camera move, computed against the map it is applied to.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(AMap map);
}
