/*
 * Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize); not the library's code.
 * Rescales a Resources' display metrics so that the screen is a given number of dp wide (or high),
 * which makes a layout designed for that size fill every screen alike.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    /** No design size is configured globally here, so the global one is 360dp wide. */
    private static final float GLOBAL_DESIGN_WIDTH_DP = 360f;

    public static void autoConvertDensityOfGlobal(Resources resources) {
        autoConvertDensity(resources, GLOBAL_DESIGN_WIDTH_DP, true);
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int pixels = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (pixels <= 0 || sizeInDp <= 0) return;
        float fontScale = metrics.scaledDensity / metrics.density;
        metrics.density = pixels / sizeInDp;
        metrics.scaledDensity = metrics.density * fontScale;
        metrics.densityDpi = (int) (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
