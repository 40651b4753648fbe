/*
 * Exposes the RescissionView stored in a ContractsModule as a Dagger binding. Each get() reads the
 * module's view at that moment.
 */
package app.di.module;

import app.ui.view2.RescissionView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the RescissionView held by ContractsModule to Dagger.
 */
public final class ContractsViewProvider implements Factory<RescissionView> {
    private final ContractsModule viewHolder;

    public ContractsViewProvider(ContractsModule viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view throws NullPointerException with the quoted message instead of being injected.
     */
    public static RescissionView provideView(ContractsModule viewHolder28) {
        RescissionView rescissionView = viewHolder28.getView();
        Preconditions.checkNotNull(rescissionView, "Cannot return null from a non-@Nullable @Provides method");
        return rescissionView;
    }

    @Override
    public RescissionView get() {
        return provideView(viewHolder);
    }
}
