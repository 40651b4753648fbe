/*
 * Builds tag labels. Each createTag call returns a new TextView showing the name, with the tag
 * background drawable, padding and margins; the caller then adds it to a parent.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnevia.mlgb.R;

import org.jetbrains.anko.DimensionsKt;

public final class TagViewFactory {
    public static final Companion companion = new Companion();

    public static TextView createTag(Context ctx, String name) {
        return companion.createTag(ctx, name);
    }

    public static final class Companion {
        public final TextView createTag(Context ctx, String name) {
            TextView view = new TextView(ctx);
            view.setText(name);
            view.setBackground(ContextCompat.getDrawable(ctx, R.drawable.shape_white_rect1_border_gray_ef));
            view.setPadding(DimensionsKt.dip(ctx, 20), DimensionsKt.dip(ctx, 8), DimensionsKt.dip(ctx, 20), DimensionsKt.dip(ctx, 8));
            // These are LinearLayout parameters, so the tag is meant for a LinearLayout parent.
            // The end and bottom margins keep neighbouring tags apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(DimensionsKt.dip(ctx, 9));
            params.bottomMargin = DimensionsKt.dip(ctx, 9);
            // This gravity places the tag within its parent; it does not align the text inside the
            // tag.
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            return view;
        }

        private Companion() {
        }
    }
}
