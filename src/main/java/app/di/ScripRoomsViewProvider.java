/*
 * Dagger factory for the ScripRoomsView; get delegates to the static provideView1, which reads the
 * holder on every call, so each call yields the same view.
 */
package app.di;

import app.ui.view2.ScripRoomsView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the ScripRoomsView held by ScripRoomsViewHolder to Dagger.
 */
public final class ScripRoomsViewProvider implements Factory<ScripRoomsView> {
    private final ScripRoomsViewHolder viewHolder;

    public ScripRoomsViewProvider(ScripRoomsViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view from the holder throws Dagger's
     * NullPointerException instead of being returned.
     */
    public static ScripRoomsView provideView1(ScripRoomsViewHolder viewHolder1) {
        ScripRoomsView view = viewHolder1.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public ScripRoomsView get() {
        return provideView1(viewHolder);
    }
}
