/*
 * Loads avatar and room images into an ImageView through the shared ImageLoader, each with its own
 * preset of placeholder and error drawables. The two-argument forms pass null options and mask 2
 * to the mask forms. Those build the preset and then call the three-argument forms, which start
 * the load.
 */
package app.system;

import android.widget.ImageView;

import app.helpers.StringKt;

import com.velnevia.library.utils.iamgeloader.ImageLoader;
import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadUtilsKt {
    public static final void loadAvatarImage(ImageView imageView, String url, ImageOptions imageOptions) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(imageOptions, "imageOptions");
        // The url is passed on as given, null included; null options are rejected, so a caller
        // without options of its own must use a two-argument or mask form.
        ImageLoader.loadUrl$default(ImageLoader.INSTANCE, url, imageView, imageOptions, false, null, 0.0F, false, 120, null);
    }

    public static void loadAvatarImage(ImageView imageView, String url, ImageOptions imageOptions, int mask, Object unused) {
        // Bit 2 of mask replaces imageOptions with the avatar preset, whatever was passed in; with
        // bit 2 clear, the given options are used and must be non-null.
        if ((mask & 2) != 0) {
            RequestBuilder builder = RequestBuilder.Companion.create();
            builder.placeholder(R.drawable.avatar_default);
            builder.error(R.drawable.avatar_default);
            builder.build();
            builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
            builder.dontTransform();
            imageOptions = builder.getOptions();
        }

        loadAvatarImage(imageView, url, imageOptions);
    }

    public static final void loadRoomImage(ImageView imageView, String url, ImageOptions imageOptions) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(imageOptions, "imageOptions");
        // String.valueOf turns a null url into the text "null", so normalizeUrl always receives a
        // string.
        ImageLoader.loadUrl$default(ImageLoader.INSTANCE, StringKt.normalizeUrl(String.valueOf(url)), imageView, imageOptions, false, null, 0.0F, false, 120, null);
    }

    public static void loadRoomImage(ImageView imageView, String url, ImageOptions imageOptions, int mask, Object unused) {
        // Same mask rule as the avatar form, with loading_room used as both placeholder and error
        // image.
        if ((mask & 2) != 0) {
            RequestBuilder builder = RequestBuilder.Companion.create();
            builder.placeholder(R.drawable.loading_room);
            builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
            builder.error(R.drawable.loading_room);
            imageOptions = builder.getOptions();
        }

        loadRoomImage(imageView, url, imageOptions);
    }

    // Kotlin callers leave imageOptions to its default.
    public static void loadAvatarImage(ImageView imageView, String url) {
        // 2 & 2 is non-zero, so the null options are always replaced by the preset before the
        // non-null check runs.
        loadAvatarImage(imageView, url, null, 2, null);
    }

    public static void loadRoomImage(ImageView imageView, String url) {
        loadRoomImage(imageView, url, null, 2, null);
    }
}
