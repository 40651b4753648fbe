package app.di;

import app.ui.view2.Placeholder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the Placeholder held by WriteStorySingleViewHolder to Dagger.
 */
public final class WriteStorySingleViewProvider implements Factory<Placeholder> {
    private final WriteStorySingleViewHolder viewHolder;

    public WriteStorySingleViewProvider(WriteStorySingleViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static Placeholder provideView8(WriteStorySingleViewHolder viewHolder8) {
        Placeholder view = viewHolder8.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public Placeholder get() {
        return provideView8(viewHolder);
    }
}
