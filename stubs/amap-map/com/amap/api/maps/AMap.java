// Stand-in for AMap's (Gaode) map SDK, not the library's code: the map's state. It keeps the markers and
// circles that the app adds, moves the camera and tells the app's listeners; MapView draws it and takes taps.
package com.amap.api.maps;

import android.view.MotionEvent;
import android.view.View;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Host {
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnMapLoadedListener { void onMapLoaded(); }

    public interface OnMapClickListener { void onMapClick(LatLng latLng); }

    public interface OnMapTouchListener { void onTouch(MotionEvent event); }

    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(39.908823, 116.39747), 10f, 0f, 0f);
    Marker infoWindowMarker;
    InfoWindowAdapter infoWindowAdapter;
    OnMarkerClickListener markerClickListener;
    OnMapLoadedListener mapLoadedListener;
    OnMapClickListener mapClickListener;
    OnMapTouchListener mapTouchListener;
    OnInfoWindowClickListener infoWindowClickListener;
    OnCameraChangeListener cameraChangeListener;
    private boolean myLocationEnabled;
    String customMapStylePath;
    boolean mapCustomEnable, mapText = true;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    /**
     * Only the flag is kept and no location layer is drawn, unlike the SDK, which shows the device
     * position when this is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setOnMapLoadedListener(OnMapLoadedListener l) { mapLoadedListener = l; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }

    public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraChangeListener = l; }

    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }

    public void setOnMapTouchListener(OnMapTouchListener l) { mapTouchListener = l; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClickListener = l; }

    /**
     * The path is only stored and no style is loaded from it, unlike the SDK, which restyles the
     * map from the file.
     */
    public void setCustomMapStylePath(String path) { customMapStylePath = path; }

    public void setMapCustomEnable(boolean enable) { mapCustomEnable = enable; view.invalidate(); }

    public void showMapText(boolean show) { mapText = show; view.invalidate(); }

    public CameraPosition getCameraPosition() { return camera; }

    public Projection getProjection() { return new Projection(camera, view.getWidth(), view.getHeight()); }

    /** Moves at once and reports the move; the finish comes once the move has been drawn. */
    public void animateCamera(CameraUpdate update) {
        moveTo(update.position);
        view.post(this::finishCameraMove);
    }

    void moveTo(CameraPosition position) {
        camera = position;
        view.invalidate();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    void finishCameraMove() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle[] circle = new Circle[1];
        circle[0] = new Circle(options, () -> { circles.remove(circle[0]); view.invalidate(); });
        circles.add(circle[0]);
        view.invalidate();
        return circle[0];
    }

    /** The markers on the map, in the order they are drawn (lowest zIndex first). */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> sorted = new ArrayList<>(markers);
        sorted.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return sorted;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        infoWindowMarker = null;
        view.invalidate();
    }

    @Override
    public void invalidateMap() { view.invalidate(); }

    @Override
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) infoWindowMarker = null;
        view.invalidate();
    }

    @Override
    public void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        view.invalidate();
    }
}
