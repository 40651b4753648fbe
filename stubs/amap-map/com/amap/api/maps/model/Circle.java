// Stand-in for AMap's (Gaode) map SDK, not the library's code: a circle on the map, in metres.
package com.amap.api.maps.model;

public final class Circle {
    public final CircleOptions options;
    private final Runnable onRemove;

    public Circle(CircleOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }
}
