/*
 * Image span that draws its bitmap vertically centered in the line rather than resting on the
 * baseline. During measurement, getSize reports the image width and rewrites the line's font
 * metrics so the line is tall enough for the image. draw then translates the canvas to the middle
 * of the line box between top and bottom before painting.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = this.getDrawable();
        canvas.save();
        // Bounds bottom is used as the image height, which holds only when the bounds start at 0.
        // For example, top 0, bottom 60 and an image 20 high give (60 - 0 - 20) / 2 + 0 = 20.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, (float) transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = this.getDrawable();
        Rect rect = drawable.getBounds();
        // fm is null when only the width is requested. Otherwise the metrics are set around the
        // image center, shifted up by a quarter of the font height. With a 40 px font and a 20 px
        // image, centerY is 10 and the quarter is 10, giving top -20 and bottom 0.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;
            int quarterFontHeight = fontHeight / 4;
            int top = -(centerY + quarterFontHeight);
            fm.top = top;
            fm.ascent = top;
            int bottom = centerY - quarterFontHeight;
            fm.bottom = bottom;
            fm.descent = bottom;
        }

        // rect.right serves as the advance width, which equals the image width only when the
        // bounds start at x 0.
        return rect.right;
    }
}
