package app.di;

import app.ui.view2.PlaceholderView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the PlaceholderView held by FilterViewHolder to Dagger.
 */
public final class FilterViewProvider implements Factory<PlaceholderView> {
    private final FilterViewHolder viewHolder;

    public FilterViewProvider(FilterViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static PlaceholderView provideView14(FilterViewHolder viewHolder15) {
        PlaceholderView view = viewHolder15.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public PlaceholderView get() {
        return provideView14(viewHolder);
    }
}
