package app.di;

import app.ui.view2.RepairView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the RepairView held by ViewHolder6 to Dagger.
 */
public final class ViewProvider6Factory implements Factory<RepairView> {
    private final ViewHolder6 viewHolder;

    public ViewProvider6Factory(ViewHolder6 viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static RepairView provideView6(ViewHolder6 viewHolder6) {
        RepairView view = viewHolder6.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public RepairView get() {
        return provideView6(viewHolder);
    }
}
