// Stand-in for the Baidu map SDK (not on Maven Central; needs native code and Baidu's servers), not the
// library's code: a latitude/longitude pair in BD-09.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
