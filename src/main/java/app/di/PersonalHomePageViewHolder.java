package app.di;

import app.ui.view2.UserInfoView2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the view given at construction; the field is never reassigned.
 */
public final class PersonalHomePageViewHolder {
    private final UserInfoView2 view;

    public PersonalHomePageViewHolder(UserInfoView2 userInfoView2) {
        Intrinsics.checkNotNullParameter(userInfoView2, "view");
        this.view = userInfoView2;
    }

    public final UserInfoView2 getView() {
        return this.view;
    }
}
