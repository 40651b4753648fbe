/*
 * Dagger factory for the FilterView; get delegates to the static provideView14, which reads the
 * holder on each call, so every call yields the same view.
 */
package app.di;

import app.ui.view2.FilterView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the FilterView held by FilterViewHolder to Dagger.
 */
public final class FilterViewProvider implements Factory<FilterView> {
    private final FilterViewHolder viewHolder;

    public FilterViewProvider(FilterViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view throws Dagger's NullPointerException instead
     * of being returned.
     */
    public static FilterView provideView14(FilterViewHolder viewHolder15) {
        FilterView view = viewHolder15.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public FilterView get() {
        return provideView14(viewHolder);
    }
}
