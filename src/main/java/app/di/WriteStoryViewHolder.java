/*
 * Holds one WriteStoryView for injection; null is rejected at construction and the final field
 * keeps getView returning that same view.
 */
package app.di;

import app.ui.view2.WriteStoryView;
import kotlin.jvm.internal.Intrinsics;

public final class WriteStoryViewHolder {
    private final WriteStoryView view;

    public WriteStoryViewHolder(WriteStoryView writeStoryView) {
        Intrinsics.checkNotNullParameter(writeStoryView, "view");
        this.view = writeStoryView;
    }

    public final WriteStoryView getView() {
        return this.view;
    }
}
