package app.di;

import app.ui.view2.TagListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the TagListView held by ViewHolder14 to Dagger.
 */
public final class ViewProvider13Factory implements Factory<TagListView> {
    private final ViewHolder14 viewHolder;

    public ViewProvider13Factory(ViewHolder14 viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static TagListView provideView13(ViewHolder14 viewHolder14) {
        TagListView view = viewHolder14.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public TagListView get() {
        return provideView13(viewHolder);
    }
}
