/*
 * Dagger factory for the RepairView; get delegates to the static provideView6, which reads the
 * holder on each call, so every call yields the same view.
 */
package app.di;

import app.ui.view2.RepairView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the RepairView held by RepairViewHolder to Dagger.
 */
public final class RepairViewProvider implements Factory<RepairView> {
    private final RepairViewHolder viewHolder;

    public RepairViewProvider(RepairViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view throws Dagger's NullPointerException rather
     * than being returned.
     */
    public static RepairView provideView6(RepairViewHolder viewHolder6) {
        RepairView view = viewHolder6.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public RepairView get() {
        return provideView6(viewHolder);
    }
}
