package app.di;

import app.ui.view2.UserInfoView2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the UserInfoView2 held by ViewHolder13 to Dagger.
 */
public final class ViewProvider12Factory implements Factory<UserInfoView2> {
    private final ViewHolder13 viewHolder;

    public ViewProvider12Factory(ViewHolder13 viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static UserInfoView2 provideView12(ViewHolder13 viewHolder13) {
        UserInfoView2 view = viewHolder13.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public UserInfoView2 get() {
        return provideView12(viewHolder);
    }
}
