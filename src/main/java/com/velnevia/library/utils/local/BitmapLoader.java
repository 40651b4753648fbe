/*
 * Decodes a raw resource into a Bitmap with RGB_565, which uses two bytes per pixel and has no
 * alpha. It returns null when decoding throws and closes the resource stream on every path.
 */
package com.velnevia.library.utils.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapLoader {
    public static final BitmapLoader INSTANCE = new BitmapLoader();

    private BitmapLoader() { }

    public final Bitmap decodeRawResource(Context context, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap bitmap;
        // An unknown resId throws here, before the try, so that error propagates instead of
        // becoming null.
        InputStream inputStream = context.getResources().openRawResource(resId);
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // decodeStream itself may also return null for data it cannot decode.
        return bitmap;
    }
}
