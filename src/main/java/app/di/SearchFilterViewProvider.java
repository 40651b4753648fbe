/*
 * Dagger factory for the SearchFilterView; get delegates to the static provideView3, which reads
 * the holder on every call, so each call yields the same view.
 */
package app.di;

import app.ui.view2.SearchFilterView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the SearchFilterView held by SearchFilterViewHolder to Dagger.
 */
public final class SearchFilterViewProvider implements Factory<SearchFilterView> {
    private final SearchFilterViewHolder viewHolder;

    public SearchFilterViewProvider(SearchFilterViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view from the holder throws Dagger's
     * NullPointerException rather than being handed out to callers.
     */
    public static SearchFilterView provideView3(SearchFilterViewHolder viewHolder3) {
        SearchFilterView view = viewHolder3.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public SearchFilterView get() {
        return provideView3(viewHolder);
    }
}
