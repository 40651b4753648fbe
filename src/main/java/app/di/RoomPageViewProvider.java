/*
 * Dagger factory for the RoomPageView; get delegates to the static provideView16, which reads the
 * holder on every call, so each call yields the same view.
 */
package app.di;

import app.ui.view2.RoomPageView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the RoomPageView held by RoomPageViewHolder to Dagger.
 */
public final class RoomPageViewProvider implements Factory<RoomPageView> {
    private final RoomPageViewHolder viewHolder;

    public RoomPageViewProvider(RoomPageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view from the holder throws Dagger's
     * NullPointerException instead of being returned.
     */
    public static RoomPageView provideView16(RoomPageViewHolder viewHolder17) {
        RoomPageView view = viewHolder17.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public RoomPageView get() {
        return provideView16(viewHolder);
    }
}
