package app.di;

import app.ui.view2.RescissionView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the RescissionView held by RescissionViewHolder to Dagger.
 */
public final class DomainProvider1Factory implements Factory<RescissionView> {
    private final RescissionViewHolder viewHolder;

    public DomainProvider1Factory(RescissionViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static RescissionView provideDomain1(RescissionViewHolder viewHolder28) {
        RescissionView rescissionView = viewHolder28.getView();
        Preconditions.checkNotNull(rescissionView, "Cannot return null from a non-@Nullable @Provides method");
        return rescissionView;
    }

    @Override
    public RescissionView get() {
        return provideDomain1(viewHolder);
    }
}
