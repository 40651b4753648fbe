package app.di;

import app.ui.view2.RoomPageView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the RoomPageView held by ViewHolder17 to Dagger.
 */
public final class ViewProvider16Factory implements Factory<RoomPageView> {
    private final ViewHolder17 viewHolder;

    public ViewProvider16Factory(ViewHolder17 viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static RoomPageView provideView16(ViewHolder17 viewHolder17) {
        RoomPageView view = viewHolder17.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public RoomPageView get() {
        return provideView16(viewHolder);
    }
}
