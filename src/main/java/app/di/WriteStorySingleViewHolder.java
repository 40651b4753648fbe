/*
 * Holds one WriteStorySingleView for injection; a null view is rejected in the constructor, and
 * the final field means getView returns that same view every time.
 */
package app.di;

import app.ui.view2.WriteStorySingleView;
import kotlin.jvm.internal.Intrinsics;

public final class WriteStorySingleViewHolder {
    private final WriteStorySingleView view;

    public WriteStorySingleViewHolder(WriteStorySingleView writeStorySingleView) {
        Intrinsics.checkNotNullParameter(writeStorySingleView, "view");
        this.view = writeStorySingleView;
    }

    public final WriteStorySingleView getView() {
        return this.view;
    }
}
