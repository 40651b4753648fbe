package app.di;

import app.ui.view2.ScripRoomsView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the view given at construction; the field is never reassigned.
 */
public final class ViewHolder1 {
    private final ScripRoomsView view;

    public ViewHolder1(ScripRoomsView scripRoomsView) {
        Intrinsics.checkNotNullParameter(scripRoomsView, "view");
        this.view = scripRoomsView;
    }

    public final ScripRoomsView getView() {
        return this.view;
    }
}
