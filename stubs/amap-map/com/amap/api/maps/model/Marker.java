// Stand-in for AMap's (Gaode) map SDK, not the library's code: a marker kept by the map.
package com.amap.api.maps.model;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    /** The map that shows the marker: redraws and removals go through it. */
    public interface Host {
        void invalidateMap();

        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;
    private BitmapDescriptor icon;
    private Object object;
    private float zIndex;
    private boolean clickable = true;
    private float scale = 1f;
    private Animation animation;
    private Animation.AnimationListener animationListener;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
        // Only the first of the options' icons is shown, and no frame animation over several icons
        // runs, unlike the SDK.
        this.icon = options.icons.isEmpty() ? null : options.icons.get(0);
        this.zIndex = options.zIndex;
    }

    public LatLng getPosition() { return options.position; }

    public String getTitle() { return options.title; }

    public Object getObject() { return object; }

    public void setObject(Object object) { this.object = object; }

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; host.invalidateMap(); }

    public boolean isClickable() { return clickable; }

    public void setClickable(boolean clickable) { this.clickable = clickable; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; host.invalidateMap(); }

    /** The image as drawn now, or null; with the anchor and scale below. */
    public Bitmap getBitmap() { return icon == null ? null : icon.bitmap; }

    public float getAnchorU() { return options.anchorU; }

    public float getAnchorV() { return options.anchorV; }

    public float getScale() { return scale; }

    public void setAnimation(Animation animation) { this.animation = animation; }

    public void setAnimationListener(Animation.AnimationListener listener) { this.animationListener = listener; }

    public boolean startAnimation() {
        if (animation == null) return false;
        final Animation running = animation;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(running.duration);
        if (running.interpolator != null) animator.setInterpolator(running.interpolator);
        animator.addUpdateListener(a -> { scale = running.scaleAt((float) a.getAnimatedValue()); host.invalidateMap(); });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator a) {
                if (animationListener != null) animationListener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                scale = running.scaleAt(1f);
                if (animationListener != null) animationListener.onAnimationEnd();
            }
        });
        scale = running.scaleAt(0f);
        animator.start();
        return true;
    }

    public void showInfoWindow() { host.showInfoWindow(this); }

    public void remove() { host.removeMarker(this); }
}
