// Stand-in for AMap's (Gaode) map SDK, not the library's code: a marker animation.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    public long duration = 250;
    public Interpolator interpolator;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void setDuration(long duration) { this.duration = duration; }

    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }

    /** The marker's scale at a fraction (0..1) of the animation. */
    public abstract float scaleAt(float fraction);
}
