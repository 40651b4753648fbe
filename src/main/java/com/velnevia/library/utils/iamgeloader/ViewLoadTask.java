/*
 * Deferred load of a URL into the background of a plain View, posted by
 * ImageLoader.loadUrl(String, View, ...). When run, it normalizes the url, may append the view's
 * size, sets caching and the options, and loads into a ViewBackgroundTarget.
 */
package com.velnevia.library.utils.iamgeloader;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.helpers.StringKt;

final class ViewLoadTask implements Runnable {
   final String url;
   final boolean appendSize;
   final View target;
   final boolean cacheable;
   final ImageOptions options;

   @Override
   public void run() {
      String realUrl = StringKt.normalizeUrl(this.url);
      // Images on the CDN get the view's size appended as a resize parameter
      if (this.appendSize && (realUrl.contains("uoko") | realUrl.contains("bkt.clouddn"))) {
         // Uses the laid-out width and height, which are 0 before layout; for example, 400 by 300
         // gives url + "?imageView2/1/w/400/h/300".
         realUrl = realUrl + "?imageView2/1/w/" + this.target.getWidth() + "/h/" + this.target.getHeight();
      }

      // Always a plain drawable load: this path has no GIF or bitmap type choice and no thumbnail.
      com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = GlideUtils.getRequestManager(this.target).load(realUrl);
      // With caching off, Glide neither uses the disk cache nor checks memory, so each run
      // downloads the image again.
      if (!this.cacheable) {
         requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
         requestBuilder.skipMemoryCache(true);
      }

      // Passing this task lets the target set the background on this task's view.
      requestBuilder.apply(this.options).into(new ViewBackgroundTarget(this.target, this));
   }

   ViewLoadTask(String url, boolean appendSize, View target, boolean cacheable, ImageOptions options) {
      this.url = url;
      this.appendSize = appendSize;
      this.target = target;
      this.cacheable = cacheable;
      this.options = options;
   }
}
