package app.di;

import app.ui.view2.Refreshable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the view given at construction; the field is never reassigned.
 */
public final class ViewHolder5 {
    private final Refreshable view;

    public ViewHolder5(Refreshable refreshable) {
        Intrinsics.checkNotNullParameter(refreshable, "view");
        this.view = refreshable;
    }

    public final Refreshable getView() {
        return this.view;
    }
}
