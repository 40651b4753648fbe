/*
 * Dagger factory for the PersonalHomePageView; get delegates to the static provideView12, which
 * reads the holder on every call and so returns the one view the holder was built with.
 */
package app.di;

import app.ui.view2.PersonalHomePageView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the PersonalHomePageView held by PersonalHomePageViewHolder to Dagger.
 */
public final class PersonalHomePageViewProvider implements Factory<PersonalHomePageView> {
    private final PersonalHomePageViewHolder viewHolder;

    public PersonalHomePageViewProvider(PersonalHomePageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; if the holder yields null, Dagger's NullPointerException
     * is thrown instead of returning it.
     */
    public static PersonalHomePageView provideView12(PersonalHomePageViewHolder viewHolder13) {
        PersonalHomePageView view = viewHolder13.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public PersonalHomePageView get() {
        return provideView12(viewHolder);
    }
}
