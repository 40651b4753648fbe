/*
 * Loads a resource or a url into a plain View through ImageLoader.INSTANCE. The mask overload
 * fills in defaults for the options and the two flags before calling the full url overload.
 */
package app.ui.view;

import android.view.View;

import com.velnevia.library.utils.iamgeloader.ImageLoader;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.library.utils.iamgeloader.ImageOptions;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewKt {
    public static final void loadBackground(@NotNull View view, int resId, @NotNull ImageOptions imageOptions) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(imageOptions, "imageOptions");
        ImageLoader.INSTANCE.loadResource(resId, view, imageOptions);
    }

    public static final void loadBackground(@NotNull View view, @Nullable String url, @NotNull ImageOptions imageOptions, boolean saveUrl, boolean ignoreCache) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(imageOptions, "imageOptions");
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        // A null url is turned into the four-letter text "null" before loading, so the loader
        // never receives a null here.
        if(url == null) {
            url = "null";
        }

        // This calls loadUrl directly rather than its default-argument form, so all five arguments
        // are used exactly as given.
        imageLoader.loadUrl(url, view, imageOptions, saveUrl, ignoreCache);
    }

    // Default-argument overload: mask bits 2, 4 and 8 select the defaults for the last three arguments.
    public static void loadBackground(View view, String url, ImageOptions imageOptions, boolean saveUrl, boolean ignoreCache, int mask, Object unused) {
        if((mask & 2) != 0) {
            imageOptions = RequestBuilder.Companion.create().getOptions();
        }

        // saveUrl and ignoreCache both default to true when their mask bits (4 and 8) are set.
        if((mask & 4) != 0) {
            saveUrl = true;
        }

        if((mask & 8) != 0) {
            ignoreCache = true;
        }

        loadBackground(view, url, imageOptions, saveUrl, ignoreCache);
    }
}
