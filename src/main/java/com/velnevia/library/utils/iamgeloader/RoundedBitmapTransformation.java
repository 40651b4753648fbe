/*
 * Glide transformation that cuts a loaded bitmap either to rounded corners of radius pixels or to
 * whatever shape a ShapeDrawer paints. With no drawer, Glide's TransformationUtils does the
 * rounding. With a drawer, a bitmap of the source's size is taken from the pool, and the drawer
 * paints onto it with a paint shaded by the source. equals, hashCode and updateDiskCacheKey let
 * Glide's caches tell instances apart.
 */
package com.velnevia.library.utils.iamgeloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the image's corners by radius pixels. A shape drawer, when given, draws the shape in place
 * of the rounded rectangle.
 */
public final class RoundedBitmapTransformation extends BitmapTransformation {
   private static final String ID = "com.velnevia.library.utils.iamgeloader.RoundedBitmapTransformation";
   private final int radius;
   private final ShapeDrawer shapeDrawer;

   public RoundedBitmapTransformation(int radius, ShapeDrawer shapeDrawer) {
      this.radius = radius;
      this.shapeDrawer = shapeDrawer;
   }

   @Override
   protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      if (shapeDrawer == null) {
         return TransformationUtils.roundedCorners(pool, toTransform, radius);
      }
      // The output keeps the source's own size rather than outWidth and outHeight, and ARGB_8888
      // gives it an alpha channel for the parts the shape leaves out.
      Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      shapeDrawer.draw(new Canvas(result), paint, radius);
      return result;
   }

   @Override
   public boolean equals(Object o) {
      // The drawer is compared by identity, so two transformations match only when they share one
      // drawer instance.
      return o instanceof RoundedBitmapTransformation && ((RoundedBitmapTransformation) o).radius == radius
              && ((RoundedBitmapTransformation) o).shapeDrawer == shapeDrawer;
   }

   @Override
   public int hashCode() {
      return ID.hashCode() * 31 + radius;
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {
      // The key joins ID, the radius and the drawer's string form, so different radii get separate
      // disk cache entries.
      messageDigest.update((ID + radius + shapeDrawer).getBytes(Charset.forName("UTF-8")));
   }
}
