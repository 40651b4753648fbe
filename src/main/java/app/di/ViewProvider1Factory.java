package app.di;

import app.ui.view2.ScripRoomsView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the ScripRoomsView held by ViewHolder1 to Dagger.
 */
public final class ViewProvider1Factory implements Factory<ScripRoomsView> {
    private final ViewHolder1 viewHolder;

    public ViewProvider1Factory(ViewHolder1 viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static ScripRoomsView provideView1(ViewHolder1 viewHolder1) {
        ScripRoomsView view = viewHolder1.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public ScripRoomsView get() {
        return provideView1(viewHolder);
    }
}
