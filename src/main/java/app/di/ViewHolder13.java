package app.di;

import app.ui.view2.UserInfoView2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the view given at construction; the field is never reassigned.
 */
public final class ViewHolder13 {
    private final UserInfoView2 view;

    public ViewHolder13(UserInfoView2 userInfoView2) {
        Intrinsics.checkNotNullParameter(userInfoView2, "view");
        this.view = userInfoView2;
    }

    public final UserInfoView2 getView() {
        return this.view;
    }
}
