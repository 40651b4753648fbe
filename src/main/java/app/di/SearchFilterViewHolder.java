/*
 * Holds one SearchFilterView for injection; a null view is rejected in the constructor and the
 * final field keeps getView returning that view.
 */
package app.di;

import app.ui.view2.SearchFilterView;
import kotlin.jvm.internal.Intrinsics;

public final class SearchFilterViewHolder {
    private final SearchFilterView view;

    public SearchFilterViewHolder(SearchFilterView searchFilterView) {
        Intrinsics.checkNotNullParameter(searchFilterView, "view");
        this.view = searchFilterView;
    }

    public final SearchFilterView getView() {
        return this.view;
    }
}
