/*
 * Dagger factory for the Refreshable; get delegates to the static provideView5, which reads the
 * holder on each call, so every call yields the same object.
 */
package app.di;

import app.ui.view2.Refreshable;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the Refreshable held by RefreshableHolder to Dagger.
 */
public final class RefreshableProvider implements Factory<Refreshable> {
    private final RefreshableHolder viewHolder;

    public RefreshableProvider(RefreshableHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null value throws Dagger's NullPointerException instead
     * of being returned.
     */
    public static Refreshable provideView5(RefreshableHolder viewHolder5) {
        Refreshable view = viewHolder5.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public Refreshable get() {
        return provideView5(viewHolder);
    }
}
