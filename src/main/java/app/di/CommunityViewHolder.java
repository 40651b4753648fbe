/*
 * Holds one CommunityView for dependency wiring; the constructor rejects null and the field is
 * final, so getView returns that same view.
 */
package app.di;

import app.ui.view2.CommunityView;
import kotlin.jvm.internal.Intrinsics;

public final class CommunityViewHolder {
    private final CommunityView view;

    public CommunityViewHolder(CommunityView communityView) {
        Intrinsics.checkNotNullParameter(communityView, "view");
        this.view = communityView;
    }

    public final CommunityView getView() {
        return this.view;
    }
}
