package app.di;

import app.ui.view2.ScripSearchView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the ScripSearchView held by ViewHolder16 to Dagger.
 */
public final class ViewProvider15Factory implements Factory<ScripSearchView> {
    private final ViewHolder16 viewHolder;

    public ViewProvider15Factory(ViewHolder16 viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static ScripSearchView provideView15(ViewHolder16 viewHolder16) {
        ScripSearchView view = viewHolder16.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public ScripSearchView get() {
        return provideView15(viewHolder);
    }
}
