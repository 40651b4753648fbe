/*
 * Holds one ScripRoomsView for injection; a null view is rejected at construction and the final
 * field keeps getView returning that view.
 */
package app.di;

import app.ui.view2.ScripRoomsView;
import kotlin.jvm.internal.Intrinsics;

public final class ScripRoomsViewHolder {
    private final ScripRoomsView view;

    public ScripRoomsViewHolder(ScripRoomsView scripRoomsView) {
        Intrinsics.checkNotNullParameter(scripRoomsView, "view");
        this.view = scripRoomsView;
    }

    public final ScripRoomsView getView() {
        return this.view;
    }
}
