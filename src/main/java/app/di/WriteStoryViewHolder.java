package app.di;

import app.ui.view2.Marker2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the view given at construction; the field is never reassigned.
 */
public final class WriteStoryViewHolder {
    private final Marker2 view;

    public WriteStoryViewHolder(Marker2 marker2) {
        Intrinsics.checkNotNullParameter(marker2, "view");
        this.view = marker2;
    }

    public final Marker2 getView() {
        return this.view;
    }
}
