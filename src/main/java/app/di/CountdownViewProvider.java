/*
 * Dagger factory for the CountdownView; get delegates to the static provideDomain4, which reads
 * the holder on every call, so each call returns whatever view the holder keeps.
 */
package app.di;

import app.ui.view2.CountdownView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the CountdownView held by CountdownViewHolder to Dagger.
 */
public final class CountdownViewProvider implements Factory<CountdownView> {
    private final CountdownViewHolder viewHolder;

    public CountdownViewProvider(CountdownViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view from the holder ends in Dagger's
     * NullPointerException rather than a null result.
     */
    public static CountdownView provideDomain4(CountdownViewHolder viewHolder31) {
        CountdownView countdownView = viewHolder31.getView();
        Preconditions.checkNotNull(countdownView, "Cannot return null from a non-@Nullable @Provides method");
        return countdownView;
    }

    @Override
    public CountdownView get() {
        return provideDomain4(viewHolder);
    }
}
