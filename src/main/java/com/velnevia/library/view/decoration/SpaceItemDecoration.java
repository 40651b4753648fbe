package com.velnevia.library.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * space pixels between the items of a list along its orientation (RecyclerView.HORIZONTAL or
 * VERTICAL), and edge pixels before the first and after the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int orientation;
    private final int edge;

    public SpaceItemDecoration(int space, int orientation, int edge) {
        this.space = space;
        this.orientation = orientation;
        this.edge = edge;
    }

    // Default-argument constructor: bit 4 of the mask leaves edge at 0.
    public SpaceItemDecoration(int space, int orientation, int edge, int mask, DefaultConstructorMarker marker) {
        this(space, orientation, (mask & 4) != 0 ? 0 : edge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int before = position == 0 ? edge : 0;
        int after = position == state.getItemCount() - 1 ? edge : space;
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
