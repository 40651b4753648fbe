package com.velnevia.library.utils.iamgeloader;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the shape that RoundedBitmapTransformation cuts the image to. The paint is shaded with the
 * image, so whatever is drawn with it shows the image.
 */
public interface ShapeDrawer {
   void draw(Canvas canvas, Paint paint, int radius);
}
