package app.di;

import app.ui.view2.Placeholder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the Placeholder held by ViewHolder8 to Dagger.
 */
public final class ViewProvider8Factory implements Factory<Placeholder> {
    private final ViewHolder8 viewHolder;

    public ViewProvider8Factory(ViewHolder8 viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static Placeholder provideView8(ViewHolder8 viewHolder8) {
        Placeholder view = viewHolder8.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public Placeholder get() {
        return provideView8(viewHolder);
    }
}
