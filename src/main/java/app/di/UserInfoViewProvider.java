/*
 * Dagger factory for the UserInfoView; get delegates to the static provideView11, which reads the
 * holder on every call, so each call yields the same view.
 */
package app.di;

import app.ui.view2.UserInfoView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the UserInfoView held by UserInfoViewHolder to Dagger.
 */
public final class UserInfoViewProvider implements Factory<UserInfoView> {
    private final UserInfoViewHolder viewHolder;

    public UserInfoViewProvider(UserInfoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view from the holder throws Dagger's
     * NullPointerException instead of being returned.
     */
    public static UserInfoView provideView11(UserInfoViewHolder viewHolder11) {
        UserInfoView view = viewHolder11.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public UserInfoView get() {
        return provideView11(viewHolder);
    }
}
