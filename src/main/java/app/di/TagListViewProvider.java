/*
 * Dagger factory for the TagListView; get delegates to the static provideView13, which reads the
 * holder on each call, so every call yields the same view.
 */
package app.di;

import app.ui.view2.TagListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the TagListView held by TagListViewHolder to Dagger.
 */
public final class TagListViewProvider implements Factory<TagListView> {
    private final TagListViewHolder viewHolder;

    public TagListViewProvider(TagListViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view throws Dagger's NullPointerException instead
     * of being returned.
     */
    public static TagListView provideView13(TagListViewHolder viewHolder14) {
        TagListView view = viewHolder14.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public TagListView get() {
        return provideView13(viewHolder);
    }
}
