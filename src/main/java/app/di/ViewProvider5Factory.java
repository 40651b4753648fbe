package app.di;

import app.ui.view2.Refreshable;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the Refreshable held by ViewHolder5 to Dagger.
 */
public final class ViewProvider5Factory implements Factory<Refreshable> {
    private final ViewHolder5 viewHolder;

    public ViewProvider5Factory(ViewHolder5 viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static Refreshable provideView5(ViewHolder5 viewHolder5) {
        Refreshable view = viewHolder5.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public Refreshable get() {
        return provideView5(viewHolder);
    }
}
