/*
 * Shifts a view in response to angle readings from a GyroscopeController, so it drifts a little as
 * the readings change. The constructor grows the view by shiftDistance on every side, places it at
 * -shiftDistance, and subscribes both to the controller and to the activity's lifecycle. Each
 * onAngleChanged call adds to a running offset, clamps it to plus or minus shiftDistance and moves
 * the view. Resume and pause register and unregister the controller.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.velnevia.mlgb.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ParallelViewHelper implements GyroscopeController.GyroscopeListener, LifecycleObserver {
    private final View parallelView;
    /**
     * Extra margin in pixels on each side, and also the largest offset allowed in either
     * direction.
     */
    private final int shiftDistance;
    /**
     * Scale applied to each angle reading before it is added to the offset.
     */
    private float sensitivity;
    private final GyroscopeController sensorHelper;
    private final ViewGroup.LayoutParams layoutParams;
    /**
     * Running offsets in pixels, each kept within [-shiftDistance, shiftDistance] by
     * onAngleChanged.
     */
    private float offsetX;
    private float offsetY;
    private int viewWidth;
    private int viewHeight;

    static {
        new Companion(null);
    }

    public ParallelViewHelper(Context context, View mParallelView, int shift) {
        parallelView = mParallelView;
        this.shiftDistance = shift;
        this.sensitivity = 0.02F;
        this.sensorHelper = new GyroscopeController(context);
        this.sensorHelper.setListener(this);
        // With zero offset the enlarged view starts shiftDistance before the original left and top
        // edges, so the extra margin is split evenly on both sides.
        parallelView.setX((float) (-this.shiftDistance));
        parallelView.setY((float) (-this.shiftDistance));
        this.layoutParams = parallelView.getLayoutParams();
        this.viewWidth = parallelView.getWidth();
        this.viewHeight = parallelView.getHeight();
        // context must be an AppCompatActivity; any other Context makes this cast throw
        // ClassCastException.
        Lifecycle lifecycle = ((AppCompatActivity) context).getLifecycle();
        lifecycle.addObserver(this);
        if (this.viewWidth > 0 && this.viewHeight > 0) {
            this.updateLayout();
        } else {
            // The view is not measured yet, so enlarge it after the first layout pass.
            parallelView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the enlargement runs once; otherwise the relayout caused by
                    // updateLayout would fire the listener again and grow the view each time.
                    parallelView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    viewWidth = parallelView.getWidth();
                    viewHeight = parallelView.getHeight();
                    updateLayout();
                }
            });
        }
    }

    // Kotlin callers leave the shift to its default.
    public ParallelViewHelper(Context context, View view) {
        this(context, view, 0, 4, null);
    }

    // Applies the default shift from resources when bit 4 of the mask is set.
    public ParallelViewHelper(Context context, View view, int shift, int mask, DefaultConstructorMarker marker) {
        // The default shift comes from the image_shift dimension in pixels.
        this(context, view, (mask & 4) != 0 ? context.getResources().getDimensionPixelSize(R.dimen.image_shift) : shift);
    }

    public final void updateLayout() {
        // Example: a 300 x 200 view with shiftDistance 20 becomes 340 x 240.
        this.layoutParams.width = this.viewWidth + 2 * this.shiftDistance;
        this.layoutParams.height = this.viewHeight + 2 * this.shiftDistance;
        parallelView.setLayoutParams(this.layoutParams);
    }

    @Override
    public void onAngleChanged(float x, float y) {
        // Example: shiftDistance 20, sensitivity 0.02, reading x = 10 adds 20 * 10 * 0.02 = 4
        // pixels to offsetX.
        this.offsetX += (float) this.shiftDistance * x * this.sensitivity;
        this.offsetY += (float) this.shiftDistance * y * this.sensitivity;
        // Clamping keeps the view from moving past its extra margin; an offset of -27 with shift
        // 20 becomes -20.
        if (Math.abs(this.offsetX) > (float) this.shiftDistance) {
            if (this.offsetX < (float) 0) {
                this.offsetX = (float) (-this.shiftDistance);
            } else {
                this.offsetX = (float) this.shiftDistance;
            }
        }

        if (Math.abs(this.offsetY) > (float) this.shiftDistance) {
            if (this.offsetY < (float) 0) {
                this.offsetY = (float) (-this.shiftDistance);
            } else {
                this.offsetY = (float) this.shiftDistance;
            }
        }

        // The int cast truncates toward zero. X stays between -2 * shiftDistance and 0, and with
        // the width grown by 2 * shiftDistance the view still covers its original area.
        parallelView.setX((float) ((int) this.offsetX - this.shiftDistance));
        parallelView.setY((float) ((int) this.offsetY - this.shiftDistance));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void start() {
        // Tied to ON_RESUME through the lifecycle observer added in the constructor.
        this.sensorHelper.register();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void stop() {
        // Tied to ON_PAUSE, so angle updates stop while the activity is paused.
        this.sensorHelper.unregister();
    }

    public static final View getParallelView(ParallelViewHelper helper) {
        return helper.parallelView;
    }

    public static final void setViewHeight(ParallelViewHelper helper, int height) {
        helper.viewHeight = height;
    }

    public static final void setViewWidth(ParallelViewHelper helper, int width) {
        helper.viewWidth = width;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
