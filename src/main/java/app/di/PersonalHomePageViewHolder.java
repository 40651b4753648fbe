/*
 * Holds one PersonalHomePageView for injection; a null view is rejected in the constructor, and
 * the final field means getView returns that same view every time.
 */
package app.di;

import app.ui.view2.PersonalHomePageView;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalHomePageViewHolder {
    private final PersonalHomePageView view;

    public PersonalHomePageViewHolder(PersonalHomePageView personalHomePageView) {
        Intrinsics.checkNotNullParameter(personalHomePageView, "view");
        this.view = personalHomePageView;
    }

    public final PersonalHomePageView getView() {
        return this.view;
    }
}
