/*
 * Item decoration that puts a gap of size pixels after each item except the last, below it in a
 * vertical list and to its right otherwise, and paints that gap with a colour resource.
 * Orientation is compared with LinearLayout.VERTICAL, and any other value gives horizontal gaps.
 */
package com.velnevia.library.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of size pixels in a colour between the items of a list (none after the last), below them
 * in a vertical list and to their right in a horizontal one.
 */
public class ListDivider extends RecyclerView.ItemDecoration {
    private final int size;
    private final int orientation;
    private final int colorRes;
    private final Paint paint = new Paint();

    public ListDivider(int size, int orientation, int colorRes) {
        this.size = size;
        this.orientation = orientation;
        this.colorRes = colorRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item is found by comparing its adapter position with the item count, so it gets
        // an empty offset.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.setEmpty();
        } else if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        paint.setColor(ContextCompat.getColor(parent.getContext(), colorRes));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The last item's child is skipped, so no colour is painted where no gap was made.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            if (orientation == LinearLayout.VERTICAL) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                // A horizontal gap spans the child's full height, starting at its right edge.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
