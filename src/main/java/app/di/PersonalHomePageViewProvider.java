package app.di;

import app.ui.view2.UserInfoView2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the UserInfoView2 held by PersonalHomePageViewHolder to Dagger.
 */
public final class PersonalHomePageViewProvider implements Factory<UserInfoView2> {
    private final PersonalHomePageViewHolder viewHolder;

    public PersonalHomePageViewProvider(PersonalHomePageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static UserInfoView2 provideView12(PersonalHomePageViewHolder viewHolder13) {
        UserInfoView2 view = viewHolder13.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public UserInfoView2 get() {
        return provideView12(viewHolder);
    }
}
