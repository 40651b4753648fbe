// Stand-in for AMap's (Gaode) map SDK, not the library's code: how a circle is to be drawn.
package com.amap.api.maps.model;

public final class CircleOptions {
    int fillColor, strokeColor;
    LatLng center;
    double radius;

    public CircleOptions fillColor(int color) { fillColor = color; return this; }

    public CircleOptions strokeColor(int color) { strokeColor = color; return this; }

    public CircleOptions center(LatLng center) { this.center = center; return this; }

    public CircleOptions radius(double metres) { radius = metres; return this; }

    public LatLng getCenter() { return center; }

    public double getRadius() { return radius; }

    public int getFillColor() { return fillColor; }
}
