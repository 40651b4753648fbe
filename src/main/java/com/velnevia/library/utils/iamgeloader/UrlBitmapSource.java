/*
 * Rx source for ImageLoader.fetchBitmap that emits a single bitmap for a url, or an error. An
 * empty url gives a solid placeholder without any network use; otherwise it opens the normalized
 * url, decodes the stream and closes it.
 */
package com.velnevia.library.utils.iamgeloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.helpers.StringKt;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class UrlBitmapSource<T> implements ObservableOnSubscribe<Bitmap> {
   final String url;

   @Override
   public void subscribe(ObservableEmitter<Bitmap> ob) throws IOException {
      if (this.url.length() == 0) {
         // Empty url: emit a solid placeholder bitmap
         Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
         // The color comes from ImageLoader's private placeholder constant; 1000 by 1000 ARGB_8888
         // is about 4 MB of pixels.
         bitmap.eraseColor(ImageLoader.access$getPLACEHOLDER_COLOR$p(ImageLoader.INSTANCE));
         ob.onNext(bitmap);
      } else {
         // If the url is malformed or cannot be opened, the exception leaves subscribe, which
         // Observable.create turns into an error.
         InputStream inputStream = new URL(StringKt.normalizeUrl(this.url)).openStream();
         try {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // decodeStream returns null when the data is not a decodable image, and that case
            // becomes an error here instead of a null value.
            if (bitmap == null) {
               ob.onError(new Exception("load err"));
            } else {
               ob.onNext(bitmap);
            }
         } catch (Exception e) {
            ob.onError(e);
         } finally {
            // Closing happens on every path, and a close failure is ignored so it cannot hide the
            // value or error already emitted.
            try {
               if (inputStream != null) {
                  inputStream.close();
               }
            } catch (IOException e) {
            }
         }
      }
   }

   UrlBitmapSource(String url) {
      this.url = url;
   }
}
