/*
 * ImageView that, in MATRIX scale type, stretches its drawable to fill the view exactly by scaling
 * width and height independently. The scale is recomputed each time layout sets a new frame; other
 * scale types behave as in ImageView.
 */
package com.velnevia.library.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class EquilibriumImageView extends ImageView {

    public EquilibriumImageView(Context context) {
        this(context, null, 0);
    }

    public EquilibriumImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EquilibriumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateMatrixScale() {
        if (getDrawable() == null) return;
        Matrix m = getImageMatrix();
        int dw = getDrawable().getIntrinsicWidth();
        int dh = getDrawable().getIntrinsicHeight();
        // A drawable without intrinsic size is already sized to the view, so it keeps scale 1.
        boolean unsized = dw <= 0 || dh <= 0;
        // For example, a 100x50 drawable in a 300x300 view gives scaleX 3 and scaleY 6, so the
        // aspect ratio is not kept.
        double scaleX = unsized ? 1.0 : getWidth() / (double) dw;
        double scaleY = unsized ? 1.0 : getHeight() / (double) dh;
        if (m != null) {
            // setScale replaces the whole matrix with a pure scale pivoted at the top-left corner.
            m.setScale((float) scaleX, (float) scaleY, 0f, 0f);
        }
        setImageMatrix(m);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // super.setFrame runs first so that getWidth and getHeight already hold the new size.
        boolean changed = super.setFrame(l, t, r, b);
        if (getScaleType() == ImageView.ScaleType.MATRIX) updateMatrixScale();
        return changed;
    }
}
