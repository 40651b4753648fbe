// Stand-in for AMap's (Gaode) map SDK, not the library's code: how a marker is to be added.
package com.amap.api.maps.model;

import java.util.ArrayList;

/**
 * Options can only be set in this stub, unlike AMap's MarkerOptions, which also has getters such
 * as getPosition and getTitle.
 */
public final class MarkerOptions {
    LatLng position;
    ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    int period = 20;
    float anchorU = 0.5f, anchorV = 1f, zIndex;
    String title;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { icons = new ArrayList<>(); icons.add(icon); return this; }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) { this.icons = icons; return this; }

    public MarkerOptions period(int period) { this.period = period; return this; }

    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }

    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    public MarkerOptions title(String title) { this.title = title; return this; }
}
