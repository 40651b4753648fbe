/*
 * Glide target that sets a loaded drawable as the background of the view held by a ViewLoadTask;
 * ViewLoadTask builds it with that same view as the view Glide tracks.
 */
package com.velnevia.library.utils.iamgeloader;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ViewBackgroundTarget extends CustomViewTarget<View, Drawable> {
   /**
    * Task that created this target; only its target view is read here.
    */
   final ViewLoadTask loadTask;

   @Override
   protected void onResourceCleared(Drawable placeholder) {
   }

   @Override
   public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
      // The background replaces the view's current one each time a resource is ready.
      this.loadTask.target.setBackground(resource);
   }

   /**
    * Failure and clearing leave the background as it was.
    */
   @Override
   public void onLoadFailed(Drawable errorDrawable) {
   }

   ViewBackgroundTarget(View view, ViewLoadTask loadTask) {
      super(view);
      this.loadTask = loadTask;
   }
}
