// Stand-in for PhotoView (com.github.chrisbanes.photoview, not on Maven Central); not the library's code.
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

/** Gets a fling made while the image is not zoomed in; true if it was handled. */
public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
