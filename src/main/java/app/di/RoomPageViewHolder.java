/*
 * Holds one RoomPageView for injection; null is rejected at construction and the final field keeps
 * getView returning that view.
 */
package app.di;

import app.ui.view2.RoomPageView;
import kotlin.jvm.internal.Intrinsics;

public final class RoomPageViewHolder {
    private final RoomPageView view;

    public RoomPageViewHolder(RoomPageView roomPageView) {
        Intrinsics.checkNotNullParameter(roomPageView, "view");
        this.view = roomPageView;
    }

    public final RoomPageView getView() {
        return this.view;
    }
}
