/*
 * Sets one compound drawable on the left, right or top of a TextView, from either a resource id or
 * a Drawable. setCompoundDrawables replaces all four slots, so each call clears the other three
 * sides. A null drawable clears every side.
 */
package app.ui.view;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextViewKt {
    public static final void setDrawableLeft(@NotNull TextView textView, int resId) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // ContextCompat.getDrawable can return null. In that case all four slots are cleared
        // instead of only the left one.
        Drawable draw = ContextCompat.getDrawable(textView.getContext(), resId);
        if(draw == null) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            // setCompoundDrawables uses the drawable's own bounds, so they are set here from 0,0
            // to the minimum width and height before the drawable is attached.
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            textView.setCompoundDrawables(draw, null, null, null);
        }
    }

    /**
     * The bounds of the passed drawable are changed in place, so a drawable shared with other
     * views gets these bounds too.
     */
    public static final void setDrawableLeft(@NotNull TextView textView, @Nullable Drawable draw) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        if(draw == null) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            textView.setCompoundDrawables(draw, null, null, null);
        }
    }

    public static final void setDrawableRight(@NotNull TextView textView, int resId) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Drawable draw = ContextCompat.getDrawable(textView.getContext(), resId);
        if(draw == null) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            // The third slot of setCompoundDrawables is the right side.
            textView.setCompoundDrawables(null, null, draw, null);
        }
    }

    public static final void setDrawableRight(@NotNull TextView textView, @Nullable Drawable draw) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        if(draw == null) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            textView.setCompoundDrawables(null, null, draw, null);
        }
    }

    public static final void setDrawableTop(@NotNull TextView textView, int resId) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Drawable draw = ContextCompat.getDrawable(textView.getContext(), resId);
        if(draw == null) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            // The second slot of setCompoundDrawables is the top side.
            textView.setCompoundDrawables(null, draw, null, null);
        }
    }
}
