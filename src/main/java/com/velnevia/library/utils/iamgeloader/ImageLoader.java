/*
 * Singleton front end over Glide for loading images into views, plus Rx helpers that compress
 * files, fetch bitmaps and save images to storage. Every load method first checks that the
 * target's activity is still alive, then builds a request from GlideUtils' request manager for
 * that view, applies the caller's ImageOptions and sends the result into the view or into a
 * background target. URL loads are not started at once: they are posted to the view as
 * ImageViewLoadTask or ViewLoadTask, which build the request when they run. saveImage asks for
 * storage permissions, and PermissionConsumer then downloads the bitmap and hands it back to
 * saveBitmap.
 */
package com.velnevia.library.utils.iamgeloader;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnevia.library.permission.RxPermissions;
import app.helpers.KeyboardUtilsKt;
import app.ui.toast.ToastKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ImageLoader {
    /**
     * Only instance, since the constructor is private; the helper classes of this package reach
     * the loader through it.
     */
    public static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * Fill color for the blank bitmap that UrlBitmapSource emits for an empty url.
     */
    private static final int PLACEHOLDER_COLOR = Color.parseColor("#8c6c7175");

    private ImageLoader() {
    }

    /**
     * Lets UrlBitmapSource read the private placeholder color.
     */
    public static final int access$getPLACEHOLDER_COLOR$p(ImageLoader imageLoader) {
        return PLACEHOLDER_COLOR;
    }

    /**
     * Lets PermissionConsumer call the private saveBitmap.
     */
    public static final void access$saveBitmap(ImageLoader imageLoader, Bitmap bitmap, Context context) {
        imageLoader.saveBitmap(bitmap, context);
    }

    // Applies the default arguments selected by the bits of mask
    public static void load2$default(ImageLoader imageLoader, Uri uri, ImageView target, ImageOptions imageOptions,
            boolean cacheable, ImageType type, int mask, Object marker) {
        // Bit 8 replaces cacheable with true and bit 0x10 replaces type with NORMAL; for example,
        // mask 0x18 loads with caching on as a normal drawable, whatever was passed for those two.
        imageLoader.load2(uri, target, imageOptions, (mask & 8) != 0 ? true : cacheable,
                (mask & 0x10) != 0 ? ImageType.NORMAL : type);
    }

    // Applies the default arguments selected by the bits of mask
    public static void loadUrl$default(ImageLoader imageLoader, String url, ImageView target, ImageOptions imageOptions,
            boolean cacheable, ImageType type, float thumbnailMultiplier, boolean appendSize, int mask, Object marker) {
        // Bits 8, 0x10, 0x20 and 0x40 give cacheable true, type NORMAL, a 0.6 thumbnail multiplier
        // and appendSize true; with mask 0x60, cacheable and type stay as passed, the multiplier
        // becomes 0.6 and appendSize true.
        imageLoader.loadUrl(url, target, imageOptions, (mask & 8) != 0 ? true : cacheable,
                (mask & 0x10) != 0 ? ImageType.NORMAL : type, (mask & 0x20) != 0 ? 0.6F : thumbnailMultiplier,
                (mask & 0x40) != 0 ? true : appendSize);
    }

    /**
     * True when the view has no context, no activity can be found for that context, or that
     * activity is destroyed or finishing; every load method returns early in that case, so no
     * request is started for a view whose screen is gone.
     */
    private final boolean isTargetInvalid(View target) {
        if (target.getContext() != null) {
            Activity activity = KeyboardUtilsKt.findActivity(target.getContext());
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Emits the one list that Luban returns for this file. The map runs on an io thread,
     * and results are delivered on the main thread.
     */
    public final Observable<List<File>> compressImage(Context context, File file) {
        return Observable.just(file)
                .map(new CompressMapper<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits one bitmap for the url, or an error. UrlBitmapSource does the network read on an io
     * thread, and the result comes back on the main thread.
     */
    public final Observable<Bitmap> fetchBitmap(String uri) {
        return Observable.create(new UrlBitmapSource<>(uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For a plain View the resource is set as its background, through BackgroundDrawableTarget,
     * because a View has no image source.
     */
    public final void loadResource(int resId, View target, ImageOptions imageOptions) {
        if (isTargetInvalid(target)) {
            return;
        }
        GlideUtils.getRequestManager(target)
                .load(resId)
                .apply(imageOptions)
                .into(new BackgroundDrawableTarget(target, target));
    }

    public final void loadResource(int resId, ImageView target, ImageOptions imageOptions) {
        if (isTargetInvalid(target)) {
            return;
        }
        GlideUtils.getRequestManager(target)
                .load(resId)
                .apply(imageOptions)
                .into(target);
    }

    public final void loadBitmap(Bitmap bitmap, ImageView target, ImageOptions imageOptions) {
        if (isTargetInvalid(target)) {
            return;
        }
        GlideUtils.getRequestManager(target)
                .load(bitmap)
                .apply(imageOptions)
                .into(target);
    }

    /**
     * Loads a content or file Uri straight away; unlike loadUrl, nothing is posted to the view and
     * no size is appended.
     */
    public final void load2(Uri uri, ImageView target, ImageOptions imageOptions, boolean cacheable, ImageType type) {
        if (isTargetInvalid(target)) {
            return;
        }
        com.bumptech.glide.RequestBuilder<?> requestBuilder;
        // GIF and BITMAP force that resource type, and any other value lets Glide pick the type;
        // every branch applies the same caching and options below.
        switch (type) {
            case GIF:
                requestBuilder = GlideUtils.getRequestManager(target)
                        .asGif()
                        .load(uri);
                break;

            case BITMAP:
                requestBuilder = GlideUtils.getRequestManager(target)
                        .asBitmap()
                        .load(uri);
                break;

            default:
                requestBuilder = GlideUtils.getRequestManager(target)
                        .load(uri);
                break;
        }
        // With caching off, the image is neither read from nor written to the disk cache and the
        // memory cache is skipped, so each load fetches the source again.
        if (!cacheable) {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        }
        requestBuilder.apply(imageOptions)
                .into(target);
    }

    public final void loadFile(File file, ImageView target, ImageOptions imageOptions) {
        if (isTargetInvalid(target)) {
            return;
        }
        GlideUtils.getRequestManager(target)
                .load(file)
                .apply(imageOptions)
                .into(target);
    }

    /**
     * Chooses how load2 and the URL tasks decode the image; NORMAL is the default in the $default
     * helpers.
     */
    public enum ImageType {
        GIF, BITMAP, NORMAL
    }

    /**
     * Background variant: the request is built inside ViewLoadTask, with no type choice and no
     * thumbnail.
     */
    public final void loadUrl(String url, View target, ImageOptions imageOptions, boolean cacheable, boolean appendSize) {
        if (isTargetInvalid(target)) {
            return;
        }
        // Posting defers the request to the view's message queue, and the task reads the view's
        // width and height when it runs, not now.
        target.post(new ViewLoadTask(url, appendSize, target, cacheable, imageOptions));
    }

    /**
     * ImageView variant; type and thumbnailMultiplier go on to ImageViewLoadTask, and the
     * multiplier is used only for NORMAL.
     */
    public final void loadUrl(String url, ImageView target, ImageOptions imageOptions, boolean cacheable, ImageType type,
            float thumbnailMultiplier, boolean appendSize) {
        if (isTargetInvalid(target)) {
            return;
        }
        target.post(new ImageViewLoadTask(url, appendSize, target, type, thumbnailMultiplier, cacheable, imageOptions));
    }

    /**
     * Writes the bitmap as a JPEG into a folder under external storage, shows a toast with the
     * outcome and asks the media scanner to index the new file.
     */
    private final void saveBitmap(Bitmap bmp, Context context) {
        try {
            String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mlgb/";
            File dirFile = new File(storePath);
            if (!dirFile.exists()) {
                // Creates any missing parent folders too; the result is not checked, and if the
                // folder is still missing, opening the stream below fails into the catch.
                dirFile.mkdirs();
            }
            // The name is the current time in milliseconds, so two saves in the same millisecond
            // would share one file name.
            File file = new File(storePath, String.valueOf(System.currentTimeMillis()) + ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 is JPEG's highest setting; the finally block closes the stream even
                // if compress or flush throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            ToastKt.showToast(context, "已保存在你的相册");
            Uri uri = Uri.fromFile(file);
            // A scan request for the file's Uri, so other apps that query media can find the new
            // image.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (FileNotFoundException e) {
            ToastKt.showToast(context, "图片保存失败");
            e.printStackTrace();
        } catch (IOException e) {
            ToastKt.showToast(context, "图片保存失败");
            e.printStackTrace();
        }
    }

    public final void saveImage(String uri, FragmentActivity activity) {
        // An empty uri ends here, without asking for permissions.
        if (uri.length() == 0) {
            return;
        }
        // Asks for write and read storage access; PermissionConsumer gets the granted flag and
        // does the download and save.
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new PermissionConsumer<>(uri, activity));
    }

}
