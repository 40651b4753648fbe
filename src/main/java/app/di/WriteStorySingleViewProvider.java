/*
 * Dagger factory for the WriteStorySingleView; get delegates to the static provideView8, which
 * reads the holder on every call and so returns the one view the holder was built with.
 */
package app.di;

import app.ui.view2.WriteStorySingleView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the WriteStorySingleView held by WriteStorySingleViewHolder to Dagger.
 */
public final class WriteStorySingleViewProvider implements Factory<WriteStorySingleView> {
    private final WriteStorySingleViewHolder viewHolder;

    public WriteStorySingleViewProvider(WriteStorySingleViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; if the holder yields null, Dagger's NullPointerException
     * is thrown instead of returning it.
     */
    public static WriteStorySingleView provideView8(WriteStorySingleViewHolder viewHolder8) {
        WriteStorySingleView view = viewHolder8.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public WriteStorySingleView get() {
        return provideView8(viewHolder);
    }
}
