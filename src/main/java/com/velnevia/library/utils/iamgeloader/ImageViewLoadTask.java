/*
 * Deferred load of a URL into an ImageView, posted by ImageLoader.loadUrl so it runs from the
 * view's message queue. It normalizes the url, may append the view's measured size, picks the
 * resource type and caching, then applies the options and loads into the view.
 */
package com.velnevia.library.utils.iamgeloader;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.helpers.StringKt;

final class ImageViewLoadTask implements Runnable {
   final String url;
   final boolean appendSize;
   final ImageView target;
   final ImageLoader.ImageType type;
   /**
    * Fraction of the target size for the thumbnail request; used only for NORMAL.
    */
   final float thumbnailMultiplier;
   final boolean cacheable;
   final ImageOptions options;

   @Override
   public void run() {
      String realUrl = StringKt.normalizeUrl(this.url);
      // Images on the CDN get the view's size appended as a resize parameter
      if (this.appendSize && (realUrl.contains("uoko") | realUrl.contains("bkt.clouddn"))) {
         // Uses measured sizes, which are 0 before the view has been measured; for example, 300 by
         // 200 gives url + "?imageView2/1/w/300/h/200".
         realUrl = realUrl + "?imageView2/1/w/" + this.target.getMeasuredWidth() + "/h/" + this.target.getMeasuredHeight();
      }

      com.bumptech.glide.RequestBuilder<?> requestBuilder;
      switch (this.type) {
         case GIF:
            requestBuilder = GlideUtils.getRequestManager(this.target).asGif().load(realUrl);
            break;
         case BITMAP:
            requestBuilder = GlideUtils.getRequestManager(this.target).asBitmap().load(realUrl);
            break;
         default:
            // thumbnail(0.6) first loads a copy at 60 percent of the target size, 300px for a
            // 500px view, and shows it until the full image is ready; GIF and BITMAP requests get
            // no thumbnail.
            requestBuilder = GlideUtils.getRequestManager(this.target).load(realUrl).thumbnail(this.thumbnailMultiplier);
            break;
      }

      // Turns off both caches, so the same url is downloaded again on every load.
      if (!this.cacheable) {
         requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
      }

      // Options are applied last, after the type and caching choices made above.
      requestBuilder.apply(this.options).into(this.target);
   }

   ImageViewLoadTask(String url, boolean appendSize, ImageView target, ImageLoader.ImageType type, float thumbnailMultiplier, boolean cacheable, ImageOptions options) {
      this.url = url;
      this.appendSize = appendSize;
      this.target = target;
      this.type = type;
      this.thumbnailMultiplier = thumbnailMultiplier;
      this.cacheable = cacheable;
      this.options = options;
   }
}
