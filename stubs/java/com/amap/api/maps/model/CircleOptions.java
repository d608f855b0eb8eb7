// Stand-in for AMap's CircleOptions: centre, radius in metres, colours and stroke of a circle.
package com.amap.api.maps.model;

public final class CircleOptions {
    LatLng center;
    double radius;
    int fillColor, strokeColor = 0xFF000000;
    float strokeWidth = 10f;
    int dottedLineType = -1;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    /** Any type >= 0 draws the outline dotted; -1 (default) draws it solid. */
    public CircleOptions setStrokeDottedLineType(int type) {
        dottedLineType = type;
        return this;
    }
}
