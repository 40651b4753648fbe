/*
 * Dagger factory for the UserDetailView; get delegates to the static provideDomain2, which asks
 * the holder for its view on every call instead of caching the result.
 */
package app.di;

import app.ui.view2.UserDetailView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the UserDetailView held by UserDetailViewHolder to Dagger.
 */
public final class UserDetailViewProvider implements Factory<UserDetailView> {
    private final UserDetailViewHolder viewHolder;

    public UserDetailViewProvider(UserDetailViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view from the holder throws Dagger's
     * NullPointerException rather than being passed on to the caller.
     */
    public static UserDetailView provideDomain2(UserDetailViewHolder viewHolder29) {
        UserDetailView userDetailView = viewHolder29.getView();
        Preconditions.checkNotNull(userDetailView, "Cannot return null from a non-@Nullable @Provides method");
        return userDetailView;
    }

    @Override
    public UserDetailView get() {
        return provideDomain2(viewHolder);
    }
}
