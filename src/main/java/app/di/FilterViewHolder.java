/*
 * Holds one FilterView for injection; null is rejected at construction and the final field keeps
 * getView returning that view.
 */
package app.di;

import app.ui.view2.FilterView;
import kotlin.jvm.internal.Intrinsics;

public final class FilterViewHolder {
    private final FilterView view;

    public FilterViewHolder(FilterView filterView) {
        Intrinsics.checkNotNullParameter(filterView, "view");
        this.view = filterView;
    }

    public final FilterView getView() {
        return this.view;
    }
}
