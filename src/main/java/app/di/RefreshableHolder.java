/*
 * Holds one Refreshable for injection; null is rejected at construction and the final field keeps
 * getView returning that object.
 */
package app.di;

import app.ui.view2.Refreshable;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshableHolder {
    private final Refreshable view;

    public RefreshableHolder(Refreshable refreshable) {
        Intrinsics.checkNotNullParameter(refreshable, "view");
        this.view = refreshable;
    }

    public final Refreshable getView() {
        return this.view;
    }
}
