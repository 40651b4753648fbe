package app.di;

import app.ui.view2.SubletView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the SubletView held by ViewHolder2 to Dagger.
 */
public final class ViewProvider2Factory implements Factory<SubletView> {
    private final ViewHolder2 viewHolder;

    public ViewProvider2Factory(ViewHolder2 viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static SubletView provideView2(ViewHolder2 viewHolder2) {
        SubletView view = viewHolder2.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public SubletView get() {
        return provideView2(viewHolder);
    }
}
