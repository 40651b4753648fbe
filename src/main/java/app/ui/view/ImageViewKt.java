/*
 * Overloads that hand an ImageView and a source to ImageLoader.INSTANCE, together with display
 * options. The source can be a resource id, a Bitmap, a Uri, a File or a url. Overloads that take
 * an int mask and an unused Object fill in defaults for the arguments whose mask bit is set, then
 * call the full overload. The short overloads at the end call those mask overloads with fixed
 * masks.
 */
package app.ui.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.velnevia.library.utils.iamgeloader.ImageLoader;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.library.utils.iamgeloader.ImageOptions;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

public final class ImageViewKt {
    public static final void loadImage(@NotNull ImageView view, int resId, @NotNull ImageOptions imageOptions) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(imageOptions, "imageOptions");
        ImageLoader.INSTANCE.loadResource(resId, view, imageOptions);
    }

    // Default-argument overload: bit 2 of the mask falls back to the default options.
    public static void loadImage(ImageView view, int resId, ImageOptions imageOptions, int mask, Object unused) {
        if((mask & 2) != 0) {
            imageOptions = RequestBuilder.Companion.create().getOptions();
        }

        loadImage(view, resId, imageOptions);
    }

    /**
     * Bitmap and File sources have no default-argument form, so options must always be given.
     */
    public static final void loadImage(@NotNull ImageView view, @NotNull Bitmap bitmap, @NotNull ImageOptions imageOptions) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(imageOptions, "imageOptions");
        ImageLoader.INSTANCE.loadBitmap(bitmap, view, imageOptions);
    }

    public static final void loadImage(@NotNull ImageView view, @NotNull Uri uri, @NotNull ImageOptions imageOptions) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(imageOptions, "imageOptions");
        // Mask 24 = 8 + 16 marks the fourth and fifth arguments (false, null) as not given, so
        // load2 applies its own defaults to them.
        ImageLoader.load2$default(ImageLoader.INSTANCE, uri, view, imageOptions, false, null, 24, null);
    }

    /**
     * Same as the resource-id default overload: bit 2 replaces the options with RequestBuilder's
     * defaults.
     */
    public static void loadImage(ImageView view, Uri uri, ImageOptions imageOptions, int mask, Object unused) {
        if((mask & 2) != 0) {
            imageOptions = RequestBuilder.Companion.create().getOptions();
        }

        loadImage(view, uri, imageOptions);
    }

    public static final void loadImage(@NotNull ImageView view, @NotNull File file, @NotNull ImageOptions imageOptions) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(imageOptions, "imageOptions");
        ImageLoader.INSTANCE.loadFile(file, view, imageOptions);
    }

    public static final void loadImage(@NotNull ImageView view, @Nullable String url, @NotNull ImageOptions imageOptions, boolean saveUrl, boolean ignoredCache) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(imageOptions, "imageOptions");
        // Mask 48 = 16 + 32 marks the fifth and sixth arguments (null and 0.0F) as not given, so
        // loadUrl applies its own defaults to them. saveUrl and ignoredCache are passed through as
        // received.
        ImageLoader.loadUrl$default(ImageLoader.INSTANCE, url, view, imageOptions, saveUrl, null, 0.0F, ignoredCache, 48, null);
    }

    /**
     * Bit 2 selects default options, bit 4 sets saveUrl and bit 8 sets ignoredCache. Both flag
     * defaults are true, not false.
     */
    public static void loadImage(ImageView view, String url, ImageOptions imageOptions, boolean saveUrl, boolean ignoredCache, int mask, Object unused) {
        if((mask & 2) != 0) {
            imageOptions = RequestBuilder.Companion.create().getOptions();
        }

        if((mask & 4) != 0) {
            saveUrl = true;
        }

        if((mask & 8) != 0) {
            ignoredCache = true;
        }

        loadImage(view, url, imageOptions, saveUrl, ignoredCache);
    }

    // Kotlin callers leave the trailing arguments to their defaults.
    public static void loadImage(ImageView view, int resId) {
        // Mask 2 replaces the null options with RequestBuilder's defaults.
        loadImage(view, resId, null, 2, null);
    }

    public static void loadImage(ImageView view, Uri uri) {
        loadImage(view, uri, null, 2, null);
    }

    /**
     * Mask 14 = 2 + 4 + 8 uses default options and turns both saveUrl and ignoredCache to true,
     * overriding the false values passed here.
     */
    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, null, false, false, 14, null);
    }

    /**
     * Mask 12 = 4 + 8 keeps the given options but sets saveUrl and ignoredCache to true.
     */
    public static void loadImage(ImageView view, String url, ImageOptions imageOptions) {
        loadImage(view, url, imageOptions, false, false, 12, null);
    }
}
