/*
 * Item decoration that spaces grid cells evenly, with spacing between cells and edge on the outer
 * sides, and can fill the list background with a colour resource beneath the items. Columns come
 * from a GridLayoutManager's span count, and any other layout counts as one column.
 */
package com.velnevia.library.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of spacing pixels between the cells of a grid and edge pixels around it; with a colour
 * resource, the gaps show that colour.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int edge;
    private final int colorRes;

    public GridSpacingItemDecoration(int spacing, int edge) {
        this(spacing, edge, 0);
    }

    public GridSpacingItemDecoration(int spacing, int edge, int colorRes) {
        this.spacing = spacing;
        this.edge = edge;
        this.colorRes = colorRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int rows = (state.getItemCount() + spanCount - 1) / spanCount;
        // The left and right offsets split spacing so that each gap between cells adds up to
        // spacing: with 3 columns and spacing 30, column 0 gets right 20, column 1 gets 10 and 10,
        // and column 2 gets left 20.
        outRect.left = column == 0 ? edge : column * spacing / spanCount;
        outRect.right = column == spanCount - 1 ? edge : spacing - (column + 1) * spacing / spanCount;
        outRect.top = position < spanCount ? edge : spacing;
        outRect.bottom = position / spanCount == rows - 1 ? edge : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A colour resource of 0 means no fill; otherwise the whole canvas is painted before the
        // items draw.
        if (colorRes != 0) {
            c.drawColor(ContextCompat.getColor(parent.getContext(), colorRes));
        }
    }
}
