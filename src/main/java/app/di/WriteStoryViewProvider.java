/*
 * Dagger factory for the WriteStoryView; get delegates to the static provideView4, which reads the
 * holder on every call, so each call yields the same view.
 */
package app.di;

import app.ui.view2.WriteStoryView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the WriteStoryView held by WriteStoryViewHolder to Dagger.
 */
public final class WriteStoryViewProvider implements Factory<WriteStoryView> {
    private final WriteStoryViewHolder viewHolder;

    public WriteStoryViewProvider(WriteStoryViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view from the holder throws Dagger's
     * NullPointerException instead of being returned.
     */
    public static WriteStoryView provideView4(WriteStoryViewHolder viewHolder4) {
        WriteStoryView view = viewHolder4.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public WriteStoryView get() {
        return provideView4(viewHolder);
    }
}
