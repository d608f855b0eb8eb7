// Stand-in for AMap's MarkerOptions: position, texts, icon and anchor of a marker to add.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;
    float anchorU = 0.5f, anchorV = 1f;
    boolean draggable, flat;
    int period = 20;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /** Flat (lying on the ground) or standing; the plain 2D view draws both alike. */
    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    /** Frame period of an animated icon; a single bitmap has one frame. */
    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }
}
