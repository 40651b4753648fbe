/*
 * Load-more footer for the BaseRecyclerViewAdapterHelper adapter that picks a dark or light layout
 * at construction. Both layouts must contain the three view ids returned below, which the library
 * switches between for the loading, failed and ended states.
 */
package com.velnevia.mlgb.mvp.view.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.velnevia.mlgb.R;

public final class CustomLoadMoreView extends LoadMoreView {
    private final boolean dark;

    public CustomLoadMoreView(boolean dark) {
        super();
        this.dark = dark;
    }

    public CustomLoadMoreView() {
        this(false);
    }

    @Override
    public int getLayoutId() {
        return dark ? R.layout.load_more_view_dark : R.layout.load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public boolean isLoadEndGone() {
        // Returning false keeps the load-end view shown when no more data remains, instead of
        // hiding it.
        return false;
    }
}
