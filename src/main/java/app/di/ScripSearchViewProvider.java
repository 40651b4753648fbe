/*
 * Dagger factory for the ScripSearchView; get delegates to the static provideView15, which reads
 * the holder on every call, so each call yields the same view.
 */
package app.di;

import app.ui.view2.ScripSearchView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the ScripSearchView held by ScripSearchViewHolder to Dagger.
 */
public final class ScripSearchViewProvider implements Factory<ScripSearchView> {
    private final ScripSearchViewHolder viewHolder;

    public ScripSearchViewProvider(ScripSearchViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view from the holder throws Dagger's
     * NullPointerException rather than being handed out.
     */
    public static ScripSearchView provideView15(ScripSearchViewHolder viewHolder16) {
        ScripSearchView view = viewHolder16.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public ScripSearchView get() {
        return provideView15(viewHolder);
    }
}
