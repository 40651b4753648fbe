/*
 * Turns a bitmap into a greyscale thumbnail. All pixels are read into one array, and each is
 * replaced by an opaque grey made from its weighted luminance. The array is then written into a
 * new RGB_565 bitmap, which is cropped and scaled to 380 by 460.
 */
package app.helpers;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapKt {
    public static final Bitmap convertToBlackWhite(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Full alpha, so every output pixel is opaque.
        int alpha = 0xFF << 24;

        for (int read = 0; read < height; ++read) {
            for (int col = 0; col < width; ++col) {
                int grey = pixels[width * read + col];
                int red = (grey & 0x00FF0000) >> 16;
                int green = (grey & 0x0000FF00) >> 8;
                int blue = (grey & 0x000000FF);

                // Weighted luminance of the pixel
                grey = (int) ((double) red * 0.3 + (double) green * 0.59 + (double) blue * 0.11);
                // The same grey fills red, green and blue. For example r=100, g=200, b=50 gives 30
                // + 118 + 5.5 = 153.5, which is truncated to 153.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * read + col] = grey;
            }
        }

        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        // extractThumbnail centre-crops and scales the result to exactly 380 wide and 460 high,
        // whatever the source size.
        newBmp = ThumbnailUtils.extractThumbnail(newBmp, 380, 460);
        Intrinsics.checkNotNullExpressionValue(newBmp, "ThumbnailUtils.extractThumbnail(newBmp, 380, 460)");
        return newBmp;
    }
}
