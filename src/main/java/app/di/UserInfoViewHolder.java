/*
 * Holds one UserInfoView for injection; null is rejected at construction and the final field keeps
 * getView returning that view.
 */
package app.di;

import app.ui.view2.UserInfoView;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfoViewHolder {
    private final UserInfoView view;

    public UserInfoViewHolder(UserInfoView userInfoView) {
        Intrinsics.checkNotNullParameter(userInfoView, "view");
        this.view = userInfoView;
    }

    public final UserInfoView getView() {
        return this.view;
    }
}
