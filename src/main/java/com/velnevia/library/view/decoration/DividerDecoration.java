/*
 * RecyclerView decoration that reserves height pixels below every item and fills that strip with a
 * colour resource, inset by margin from the list's padded edges. getItemOffsets makes the room,
 * and onDraw paints it beneath the children.
 */
package com.velnevia.library.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of height pixels in a colour under each row of a vertical list, inset by margin pixels
 * on both sides.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int margin;
    private final int height;
    private final int colorRes;
    private final Paint paint = new Paint();

    public DividerDecoration(int margin, int height, int colorRes) {
        this.margin = margin;
        this.height = height;
        this.colorRes = colorRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, gets the bottom gap.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        paint.setColor(ContextCompat.getColor(parent.getContext(), colorRes));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip runs from the child's bottom edge down height pixels, across the padded
            // width less margin on each side.
            c.drawRect(parent.getPaddingLeft() + margin, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight() - margin, child.getBottom() + height, paint);
        }
    }
}
