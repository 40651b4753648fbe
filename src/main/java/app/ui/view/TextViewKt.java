package app.ui.view;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * setCompoundDrawables uses the bounds already set on each drawable, so every helper first sets
 * them to the drawable's minimum width and height.
 */
public final class TextViewKt {
    public static final void setDrawableLeft(@NotNull TextView setDrawableLeft, int resId) {
        Intrinsics.checkNotNullParameter(setDrawableLeft, "$this$setDrawableLeft");
        Drawable draw = ContextCompat.getDrawable(setDrawableLeft.getContext(), resId);
        // When no drawable is obtained, all four compound drawables are cleared, not only the left
        // one.
        if(draw == null) {
            setDrawableLeft.setCompoundDrawables(null, null, null, null);
        } else {
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            // The other three sides are passed as null, so any drawable set there before is
            // removed.
            setDrawableLeft.setCompoundDrawables(draw, null, null, null);
        }
    }

    public static final void setDrawableLeft(@NotNull TextView setDrawableLeft, @Nullable Drawable draw) {
        Intrinsics.checkNotNullParameter(setDrawableLeft, "$this$setDrawableLeft");
        if(draw == null) {
            setDrawableLeft.setCompoundDrawables(null, null, null, null);
        } else {
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            setDrawableLeft.setCompoundDrawables(draw, null, null, null);
        }
    }

    /**
     * Same rules as setDrawableLeft: a missing drawable clears every side, and a present one
     * replaces the rest with null.
     */
    public static final void setDrawableRight(@NotNull TextView setDrawableRight, int resId) {
        Intrinsics.checkNotNullParameter(setDrawableRight, "$this$setDrawableRight");
        Drawable draw = ContextCompat.getDrawable(setDrawableRight.getContext(), resId);
        if(draw == null) {
            setDrawableRight.setCompoundDrawables(null, null, null, null);
        } else {
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            setDrawableRight.setCompoundDrawables(null, null, draw, null);
        }
    }

    public static final void setDrawableRight(@NotNull TextView setDrawableRight, @Nullable Drawable draw) {
        Intrinsics.checkNotNullParameter(setDrawableRight, "$this$setDrawableRight");
        if(draw == null) {
            setDrawableRight.setCompoundDrawables(null, null, null, null);
        } else {
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            setDrawableRight.setCompoundDrawables(null, null, draw, null);
        }
    }

    public static final void setDrawableTop(@NotNull TextView setDrawableTop, int resId) {
        Intrinsics.checkNotNullParameter(setDrawableTop, "$this$setDrawableTop");
        Drawable draw = ContextCompat.getDrawable(setDrawableTop.getContext(), resId);
        if(draw == null) {
            setDrawableTop.setCompoundDrawables(null, null, null, null);
        } else {
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            setDrawableTop.setCompoundDrawables(null, draw, null, null);
        }
    }
}
