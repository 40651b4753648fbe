/*
 * Uploads images to Qiniu storage and reports each result as a PictureInfo holding a width, a
 * height and a URL made of the config's domain plus the upload key. UploadManagerInitializer
 * creates the Qiniu UploadManager lazily on first use, and it is then reused. putBitmap and
 * putFile each run a compression step and then wrap the callback-based put in an Observable.
 * putFiles chains per-file uploads with zipWith into one list, and putImagePaths turns path
 * strings into files for it. Each upload uses a random UUID as its key and the token from
 * QiniuConfig.
 */
package com.velnevia.mlgb.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import app.helpers.ImageUtilsKt;
import app.system.BitmapUtilsKt;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.velnevia.library.utils.iamgeloader.ImageLoader;
import com.velnevia.mlgb.mvp.model.entity.PictureInfo;
import com.velnevia.mlgb.mvp.model.entity.QiniuConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public final class MlgbUploadManager {
    private final Context context;
    /**
     * Forced only by getManager, so no client exists until the first upload subscribes. Kotlin's
     * default lazy is synchronized, so concurrent first uploads share one instance.
     */
    private final Lazy<UploadManager> managerLazy$delegate;

    public MlgbUploadManager(Context context2) {
        this.context = context2;
        this.managerLazy$delegate = LazyKt.lazy(UploadManagerInitializer.INSTANCE);
    }

    final UploadManager getManager() {
        Lazy<UploadManager> lazy = this.managerLazy$delegate;
        return lazy.getValue();
    }

    public final Context getContext() {
        return this.context;
    }

    public final Observable<PictureInfo> putBitmap(final Bitmap bitmap, final QiniuConfig qiniuConfig, final UploadOptions options) {
        // Uploads the bitmap emitted by compressorImage, re-encoded as PNG into memory. The
        // reported width and height come from the original bitmap argument.
        Observable<PictureInfo> compressorImage = BitmapUtilsKt.compressorImage(bitmap).flatMap(new Function<Bitmap, Observable<PictureInfo>>() {
            public final Observable<PictureInfo> apply(final Bitmap it) {
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                it.compress(Bitmap.CompressFormat.PNG, 100, stream);
                return Observable.create(new ObservableOnSubscribe<PictureInfo>() {
                    @Override
                    public final void subscribe(final ObservableEmitter<PictureInfo> ob) {
                        UploadManager manager = MlgbUploadManager.this.getManager();
                        byte[] bytes = stream.toByteArray();
                        String uuid = UUID.randomUUID().toString();
                        String token = qiniuConfig.getToken();
                        manager.put(bytes, uuid, token, new UpCompletionHandler() {
                            @Override
                            public final void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                                try {
                                    if (info.isOK()) {
                                        ob.onNext(new PictureInfo(bitmap.getWidth(), bitmap.getHeight(), qiniuConfig.getDomain() + key));
                                        ob.onComplete();
                                    } else {
                                        ob.onError(new Exception("path:" + UUID.randomUUID() + " upload err reson:" + info.error));
                                    }
                                    // Runs after both success and failure. A failure while closing
                                    // is rethrown from the callback.
                                    it.recycle();
                                    stream.close();
                                } catch (Throwable th) {
                                    throw rethrow(th);
                                }
                            }
                        }, options);
                    }
                });
            }
        });
        return compressorImage;
    }

    @SuppressLint({"CheckResult"})
    public final Observable<PictureInfo> putFile(final File file, final QiniuConfig qiniuConfig, final UploadOptions options) {
        Observable<PictureInfo> compressedPath = ImageLoader.INSTANCE.compressImage(this.context, file).flatMap(new Function<List<File>, Observable<PictureInfo>>() {
            public final Observable<PictureInfo> apply(List<File> it) {
                return Observable.create(new ObservableOnSubscribe<PictureInfo>() {
                    @Override
                    public final void subscribe(final ObservableEmitter<PictureInfo> ob) {
                        // Uploads the file argument under a new UUID key with the caller's
                        // options.
                        MlgbUploadManager.this.getManager().put(file, UUID.randomUUID().toString(), qiniuConfig.getToken(), new UpCompletionHandler() {
                            @Override
                            public final void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                                if (info.isOK()) {
                                    // Dimensions come from decoding the local file after a
                                    // successful upload. If decoding yields null, a
                                    // NullPointerException is thrown from the callback and nothing
                                    // is emitted.
                                    Bitmap bitmap = ImageUtilsKt.toBitmap(file);
                                    if (bitmap != null) {
                                        ob.onNext(new PictureInfo(bitmap.getWidth(), bitmap.getHeight(), qiniuConfig.getDomain() + key));
                                        ob.onComplete();
                                        bitmap.recycle();
                                        return;
                                    }
                                    throw new NullPointerException();
                                }
                                ob.onError(new Exception("path:" + UUID.randomUUID() + " upload err reson:" + info.error));
                            }
                        }, options);
                    }
                });
            }
        });
        return compressedPath;
    }

    public final Observable<List<PictureInfo>> putFiles(List<? extends File> files, QiniuConfig qiniuConfig, UploadOptions options) {
        // Seed list for the zip chain; each step appends one PictureInfo to it through
        // PictureListMerger.
        Observable ob = Observable.just(new ArrayList());
        ArrayList<Observable<PictureInfo>> observables = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(files, 10));
        for (File file : files) {
            observables.add(putFile(file, qiniuConfig, options));
        }
        // Zipping in file order keeps results in input order whichever upload finishes first: for
        // files a and b, the list grows [] → [a] → [a, b]. An empty input emits the empty list,
        // and one failed upload fails the whole Observable.
        for (Observable ob2 : observables) {
            ob = ob.zipWith(ob2, PictureListMerger.INSTANCE);
        }
        // Only the combined Observable sets schedulers, subscribing on IO and delivering on the
        // main thread.
        Observable<List<PictureInfo>> observeOn = ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observeOn;
    }

    /**
     * Each string is wrapped as a File unchanged, with no existence check here.
     */
    public final Observable<List<PictureInfo>> putImagePaths(List<String> list, QiniuConfig qiniuConfig, UploadOptions options) {
        ArrayList<File> fileList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (String str : list) {
            fileList.add(new File(str));
        }
        return putFiles(fileList, qiniuConfig, options);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Used to surface stream-close failures from inside the upload callback.
        throw (T) thrown;
    }
}
