/*
 * Dagger factory for the SubletView; get delegates to the static provideView2, which reads the
 * holder on each call, so every call yields the same view.
 */
package app.di;

import app.ui.view2.SubletView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the SubletView held by SubletViewHolder to Dagger.
 */
public final class SubletViewProvider implements Factory<SubletView> {
    private final SubletViewHolder viewHolder;

    public SubletViewProvider(SubletViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view throws Dagger's NullPointerException rather
     * than being returned.
     */
    public static SubletView provideView2(SubletViewHolder viewHolder2) {
        SubletView view = viewHolder2.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public SubletView get() {
        return provideView2(viewHolder);
    }
}
