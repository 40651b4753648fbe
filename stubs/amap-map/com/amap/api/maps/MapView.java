// Stand-in for AMap's (Gaode) map SDK, not the library's code: draws the map's circles, markers and info
// window over a plain background (no tiles), pans on drag, and hands taps to the marker, info window or map.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.context = context.getApplicationContext();
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
    }

    public AMap getMap() { return map; }

    /**
     * These lifecycle calls do nothing here, unlike the SDK's MapView, which needs onCreate,
     * onResume, onPause and onDestroy to run its map. This view draws without them, and onDestroy
     * only clears the markers and circles.
     */
    public void onCreate(Bundle savedInstanceState) {}

    public void onResume() {}

    public void onPause() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onDestroy() { map.clear(); }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Here onMapLoaded comes once, posted after the first layout with a width, as there are no
        // tiles to wait for.
        if (!loaded && getWidth() > 0) {
            loaded = true;
            post(() -> { if (map.mapLoadedListener != null) map.mapLoadedListener.onMapLoaded(); });
        }
    }

    private Rect bounds(Marker marker, Projection projection) {
        Bitmap bitmap = marker.getBitmap();
        if (bitmap == null || marker.getPosition() == null) return null;
        Point p = projection.toScreenLocation(marker.getPosition());
        int w = (int) (bitmap.getWidth() * marker.getScale()), h = (int) (bitmap.getHeight() * marker.getScale());
        int left = p.x - (int) (w * marker.getAnchorU()), top = p.y - (int) (h * marker.getAnchorV());
        return new Rect(left, top, left + w, top + h);
    }

    private Bitmap infoWindow() {
        Marker marker = map.infoWindowMarker;
        if (marker == null || map.infoWindowAdapter == null) return null;
        View window = map.infoWindowAdapter.getInfoWindow(marker);
        return window == null ? null : BitmapDescriptorFactory.fromView(window).getBitmap();
    }

    private Rect infoWindowBounds(Bitmap window, Projection projection) {
        Rect marker = bounds(map.infoWindowMarker, projection);
        if (marker == null) return null;
        int left = marker.centerX() - window.getWidth() / 2;
        return new Rect(left, marker.top - window.getHeight(), left + window.getWidth(), marker.top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        // Circles are drawn filled only, and the stroke colour from CircleOptions is never used,
        // unlike the SDK, which outlines them.
        for (Circle circle : map.circles) {
            Point c = projection.toScreenLocation(circle.options.getCenter());
            float r = (float) (circle.options.getRadius() / projection.toMapLenWithWin(1));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.options.getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
        }
        for (Marker marker : map.getMapScreenMarkers()) {
            Rect rect = bounds(marker, projection);
            if (rect != null && !rect.isEmpty()) canvas.drawBitmap(marker.getBitmap(), null, rect, null);
        }
        Bitmap window = infoWindow();
        Rect rect = window == null ? null : infoWindowBounds(window, projection);
        if (rect != null) canvas.drawBitmap(window, null, rect, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) map.mapTouchListener.onTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) dragging = true;
                if (dragging) {
                    Projection projection = map.getProjection();
                    LatLng target = projection.fromScreenLocation(new Point(
                            getWidth() / 2 - (int) (event.getX() - lastX), getHeight() / 2 - (int) (event.getY() - lastY)));
                    CameraPosition c = map.camera;
                    map.moveTo(new CameraPosition(target, c.zoom, c.tilt, c.bearing));
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) map.finishCameraMove();
                else tap((int) event.getX(), (int) event.getY());
                return true;
            default:
                return true;
        }
    }

    private void tap(int x, int y) {
        Projection projection = map.getProjection();
        Bitmap window = infoWindow();
        Rect windowRect = window == null ? null : infoWindowBounds(window, projection);
        if (windowRect != null && windowRect.contains(x, y)) {
            if (map.infoWindowClickListener != null) map.infoWindowClickListener.onInfoWindowClick(map.infoWindowMarker);
            return;
        }
        java.util.List<Marker> markers = map.getMapScreenMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Rect rect = bounds(marker, projection);
            if (marker.isClickable() && rect != null && rect.contains(x, y)) {
                boolean handled = map.markerClickListener != null && map.markerClickListener.onMarkerClick(marker);
                if (!handled) marker.showInfoWindow();
                return;
            }
        }
        if (map.mapClickListener != null) map.mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
    }
}
