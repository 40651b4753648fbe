/*
 * Clips its children, which include the CameraPreview given to setCameraPreview, to a centred
 * circle. It starts that preview only once the preview has been laid out with a width.
 */
package com.velnevia.mlgb.mvp.view.view.circlecamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows a camera preview cut to a circle. waitForCameraPreview starts the preview once the
 * preview has a size, checking again every 100 ms until then; cancelTimer stops that.
 */
public class CircleCameraLayout extends FrameLayout {
    private final Path circle = new Path();
    private CameraPreview preview;
    private final Runnable waiter = new Runnable() {
        @Override
        public void run() {
            if (preview == null) return;
            // Polls every 100 ms until the preview has a width; clearing the preview stops the
            // polling.
            if (preview.getWidth() > 0) preview.startPreview();
            else postDelayed(this, 100);
        }
    };

    public CircleCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setCameraPreview(CameraPreview preview) {
        this.preview = preview;
        if (preview != null) addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void waitForCameraPreview() {
        // Removing any pending run first keeps a single poll going.
        cancelTimer();
        post(waiter);
    }

    public void cancelTimer() {
        removeCallbacks(waiter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        circle.reset();
        // The circle's diameter is the shorter side: a 300x400 layout gives radius 150 centred at
        // (150, 200).
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Save and restore keep the clip off whatever draws after the children.
        canvas.save();
        canvas.clipPath(circle);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
