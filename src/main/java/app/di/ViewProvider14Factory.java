package app.di;

import app.ui.view2.PlaceholderView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the PlaceholderView held by ViewHolder15 to Dagger.
 */
public final class ViewProvider14Factory implements Factory<PlaceholderView> {
    private final ViewHolder15 viewHolder;

    public ViewProvider14Factory(ViewHolder15 viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static PlaceholderView provideView14(ViewHolder15 viewHolder15) {
        PlaceholderView view = viewHolder15.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public PlaceholderView get() {
        return provideView14(viewHolder);
    }
}
