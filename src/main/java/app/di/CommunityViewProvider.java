/*
 * Dagger factory for the CommunityView; get delegates to the static provideView7, which reads the
 * holder on every call and so returns the same view each time.
 */
package app.di;

import app.ui.view2.CommunityView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the CommunityView held by CommunityViewHolder to Dagger.
 */
public final class CommunityViewProvider implements Factory<CommunityView> {
    private final CommunityViewHolder viewHolder;

    public CommunityViewProvider(CommunityViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; throws Dagger's NullPointerException message if the
     * holder yields null.
     */
    public static CommunityView provideView7(CommunityViewHolder viewHolder7) {
        CommunityView view = viewHolder7.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public CommunityView get() {
        return provideView7(viewHolder);
    }
}
