package app.di;

import app.ui.view2.Marker2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the Marker2 held by WriteStoryViewHolder to Dagger.
 */
public final class WriteStoryViewProvider implements Factory<Marker2> {
    private final WriteStoryViewHolder viewHolder;

    public WriteStoryViewProvider(WriteStoryViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static Marker2 provideView4(WriteStoryViewHolder viewHolder4) {
        Marker2 view = viewHolder4.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public Marker2 get() {
        return provideView4(viewHolder);
    }
}
