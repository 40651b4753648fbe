package app.helpers;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableKt {
    /**
     * Callers must use the returned drawable, because the tint list is set on the wrapper returned
     * by wrap.
     */
    public static final Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(colors, "colors");
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrapDrawable, colors);
        return wrapDrawable;
    }
}
