/*
 * Image helpers that read a rotation angle from an image's EXIF orientation tag, rotate a bitmap
 * by an angle, and wrap a bitmap in an Observable. readPictureDegree returns 0, 90, 180 or 270,
 * which rotateBitmapByDegree takes directly, so the two can be chained to turn a photo upright.
 * The methods keep no state between calls.
 */
package app.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import app.helpers.ImageUtilsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

/**
 * 图片
 */
public final class BitmapUtilsKt {

    //根据图片的path读取图片旋转角度
    public static final int readPictureDegree(Bitmap bitmap, Context context, String path) {
        int degree;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(path, "path");

        // Stays 0 for a normal, flipped or missing orientation, and also when the file cannot be
        // read, so a read failure means no rotation.
        degree = 0;
        try {
            // An empty path makes it read the file that ImageUtilsKt.toPath gives for the bitmap;
            // with a non-empty path the bitmap is not used at all.
            ExifInterface exifInterface = new ExifInterface(path.length() == 0 ? ImageUtilsKt.toPath(bitmap, context) : path);

            int orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();

        }
        return degree;
    }

    //将图片旋转相应的角度
    public static final Bitmap rotateBitmapByDegree(Bitmap bitmap, final int degree) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Stays null if createBitmap runs out of memory, and the input is then returned unrotated
        // and not recycled.
        Bitmap rotatedBitmap = null;

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // 内存不足时返回原图
        }

        if (rotatedBitmap == null) {
            return bitmap;
        } else {
            // Bitmap.createBitmap can hand back the source object itself, for example for degree
            // 0, so the input is recycled only when a new bitmap was made. After a real rotation
            // the caller must drop its reference to the input, which is recycled.
            if (!Intrinsics.areEqual(bitmap, rotatedBitmap)) {
                bitmap.recycle();
            }
            return rotatedBitmap;
        }
    }

    public static final Observable<Bitmap> compressorImage(final Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Each subscription emits the given bitmap once and completes; the emission runs on the io
        // scheduler and is delivered on the Android main thread, so onNext handlers may touch
        // views.
        Observable<Bitmap> observable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public final void subscribe(ObservableEmitter<Bitmap> ob) {
                Intrinsics.checkNotNullParameter(ob, "ob");
                ob.onNext(bitmap);
                ob.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create<Bitmap…dSchedulers.mainThread())");
        return observable;
    }

}
