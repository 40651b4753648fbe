/*
 * Fluent wrapper that collects Glide settings into one ImageOptions, which callers read through
 * getOptions and pass to ImageLoader's load methods. Each setter changes the shared options and
 * returns the same builder, so calls can be chained in any order. New builders come only from
 * create, because the constructor is private.
 */
package com.velnevia.library.utils.iamgeloader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

public final class RequestBuilder {
   private ImageOptions options;
   /**
    * Stateless factory; each create call returns a new builder with its own empty options.
    */
   public static final RequestBuilder.BuilderFactory Companion = new RequestBuilder.BuilderFactory();

   // Kotlin callers write RequestBuilder.create().
   public static RequestBuilder create() {
      return Companion.create();
   }

   // Applies the default height selected by the bits of mask
   public static RequestBuilder setSize$default(RequestBuilder builder, int width, int height, int mask, Object marker) {
      // Bit 2 clears height to 0, so setSize then asks for a square; for example, width 300 with
      // mask 2 gives 300 by 300.
      if ((mask & 2) != 0) {
         height = 0;
      }

      return builder.setSize(width, height);
   }

   // Applies the default shape drawer selected by the bits of mask
   public static RequestBuilder roundedCorners$default(RequestBuilder builder, int radius, ShapeDrawer shapeDrawer, int mask, Object marker) {
      // Bit 2 passes a null shape drawer on to RoundedBitmapTransformation.
      if ((mask & 2) != 0) {
         shapeDrawer = null;
      }

      return builder.roundedCorners(radius, shapeDrawer);
   }

   public final RequestBuilder dontTransform() {
      this.options.dontTransform();
      return this;
   }

   public final RequestBuilder placeholder(int resId) {
      this.options.placeholder(resId);
      return this;
   }

   public final RequestBuilder placeholder(Drawable drawable) {
      this.options.placeholder(drawable);
      return this;
   }

   /**
    * Maps this enum one to one onto Glide's priorities; LOW is the last case, so it needs no
    * break.
    */
   public final RequestBuilder setPriority(RequestBuilder.Priority priority) {
      switch(priority) {
      case IMMEDIATE:
         this.options.priority(com.bumptech.glide.Priority.IMMEDIATE);
         break;
      case HIGH:
         this.options.priority(com.bumptech.glide.Priority.HIGH);
         break;
      case NORMAL:
         this.options.priority(com.bumptech.glide.Priority.NORMAL);
         break;
      case LOW:
         this.options.priority(com.bumptech.glide.Priority.LOW);
      }

      return this;
   }

   /**
    * Each scale type sets the matching Glide transform on the options.
    */
   public final RequestBuilder setScaleType(RequestBuilder.ScaleType type) {
      switch(type) {
      case FIT_CENTER:
         this.options.fitCenter();
         break;
      case CENTER_CROP:
         this.options.centerCrop();
         break;
      case CENTER_INSIDE:
         this.options.centerInside();
      }

      return this;
   }

   public final RequestBuilder setSize(int width, int height) {
      // A height of 0 means a square: override(width) sizes both sides to width, so setSize(200,
      // 0) asks for 200 by 200.
      if (height == 0) {
         this.options.override(width);
      } else {
         this.options.override(width, height);
      }

      return this;
   }

   public final RequestBuilder roundedCorners(int radius, ShapeDrawer shapeDrawer) {
      // Rounds corners with RoundedBitmapTransformation, given the radius and shape drawer, by
      // merging a bitmap transform into the options.
      this.options.apply(RequestOptions.bitmapTransform(new RoundedBitmapTransformation(radius, shapeDrawer)));
      return this;
   }

   public final RequestBuilder error(int drawableId) {
      this.options.error(drawableId);
      return this;
   }

   /**
    * Changes nothing and returns the same builder, whose options are read through getOptions.
    */
   public final RequestBuilder build() {
      return this;
   }

   private RequestBuilder() {
      this.options = new ImageOptions();
   }

   /**
    * Returns the builder's own options object, so setters called later still change what was
    * returned.
    */
   public final ImageOptions getOptions() {
      return this.options;
   }

   public static enum ScaleType {
      FIT_CENTER,
      CENTER_CROP,
      CENTER_INSIDE;
   }

   public static enum Priority {
      IMMEDIATE,
      HIGH,
      NORMAL,
      LOW;
   }

   public static final class BuilderFactory {
      private BuilderFactory() {
      }

      public final RequestBuilder create() {
         return new RequestBuilder();
      }
   }
}
