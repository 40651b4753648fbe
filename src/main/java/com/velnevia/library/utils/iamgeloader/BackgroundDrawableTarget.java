/*
 * Glide target that puts a loaded drawable on a view's background instead of into an ImageView;
 * loadResource(int, View, ImageOptions) uses it for plain views.
 */
package com.velnevia.library.utils.iamgeloader;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BackgroundDrawableTarget extends CustomViewTarget<View, Drawable> {
   /**
    * View whose background gets the drawable; ImageLoader passes the same view here and to the
    * superclass that Glide tracks.
    */
   final View target;

   /**
    * Clearing and load failure both leave the current background as it is.
    */
   @Override
   protected void onResourceCleared(Drawable placeholder) {
   }

   @Override
   public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
      this.target.setBackground(resource);
   }

   @Override
   public void onLoadFailed(Drawable errorDrawable) {
   }

   BackgroundDrawableTarget(View target, View view) {
      super(view);
      this.target = target;
   }
}
