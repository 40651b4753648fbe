// Stand-in for AMap's (Gaode) map SDK, not the library's code: grows or shrinks a marker.
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    private final float from, to;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        from = fromX;
        to = toX;
    }

    @Override
    public float scaleAt(float fraction) {
        return from + (to - from) * fraction;
    }
}
