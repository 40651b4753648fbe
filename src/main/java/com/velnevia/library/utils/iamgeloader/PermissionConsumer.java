/*
 * Handles the result of the storage permission request made by ImageLoader.saveImage. When access
 * is granted, it downloads the url on an io thread, decodes it into a bitmap and passes that
 * bitmap on the main thread to ImageLoader's saveBitmap, with the activity as context. When access
 * is refused, it only shows a toast.
 */
package com.velnevia.library.utils.iamgeloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import app.ui.toast.ToastKt;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

final class PermissionConsumer<T> implements Consumer<Boolean> {
   final String url;
   final FragmentActivity activity;

   @Override
   public void accept(Boolean granted) {
      // The Boolean is unboxed here, so a null value would throw.
      if (granted) {
         Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public final void subscribe(ObservableEmitter<Bitmap> ob) throws IOException {
               // The url is opened as given, without normalizeUrl; if it cannot be opened, the
               // exception leaves subscribe and Observable.create delivers it as an error.
               InputStream inputStream = new URL(PermissionConsumer.this.url).openStream();
               try {
                  // decodeStream returns null for data it cannot decode, and that null is passed
                  // on as it is.
                  Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                  ob.onNext(bitmap);
               } catch (Exception e) {
                  // Errors from decoding or emitting end the stream; the subscribe below gives no
                  // error handler.
                  ob.onError(e);
               } finally {
                  // The stream is closed on every path, and a failure to close is ignored so it
                  // cannot replace the result.
                  try {
                     if (inputStream != null) {
                        inputStream.close();
                     }
                  } catch (IOException e) {

                  }

               }

            }
         }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public final void accept(Bitmap it) {
               ImageLoader imageLoader = ImageLoader.INSTANCE;
               // Runs on the main thread because of observeOn, so the toasts in saveBitmap are
               // shown from the main thread.
               ImageLoader.access$saveBitmap(imageLoader, it, PermissionConsumer.this.activity);
            }
         });
      } else {
         // Nothing is downloaded when permission is refused.
         ToastKt.showToast(this.activity, "没有读写权限");
      }

   }

   PermissionConsumer(String url, FragmentActivity activity) {
      this.url = url;
      this.activity = activity;
   }
}
