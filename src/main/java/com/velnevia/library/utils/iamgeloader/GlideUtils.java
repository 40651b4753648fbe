package com.velnevia.library.utils.iamgeloader;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Gives the loader Glide's request manager for a view, so that requests follow the lifecycle of
 * the view's fragment or activity.
 */
final class GlideUtils {
   private GlideUtils() {
   }

   static RequestManager getRequestManager(View target) {
      return Glide.with(target);
   }
}
