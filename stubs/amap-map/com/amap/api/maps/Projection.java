// Stand-in for AMap's (Gaode) map SDK, not the library's code: Web Mercator between the map and the screen.
package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * Tilt and bearing are ignored here, so screen points match the SDK's only for an untilted,
     * north-up camera.
     */
    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize();
        return new Point(
                (int) Math.round((x(latLng.longitude) - x(camera.target.longitude)) * size + width / 2.0),
                (int) Math.round((y(latLng.latitude) - y(camera.target.latitude)) * size + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double mx = x(camera.target.longitude) + (point.x - width / 2.0) / size;
        double my = y(camera.target.latitude) + (point.y - height / 2.0) / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, mx * 360 - 180);
    }

    /** Metres covered by one screen pixel at the camera's latitude. */
    public float toMapLenWithWin(int pixels) {
        return (float) (pixels * 40075016.686 * Math.cos(Math.toRadians(camera.target.latitude)) / worldSize());
    }
}
