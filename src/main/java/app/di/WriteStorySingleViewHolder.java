package app.di;

import app.ui.view2.Placeholder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the view given at construction; the field is never reassigned.
 */
public final class WriteStorySingleViewHolder {
    private final Placeholder view;

    public WriteStorySingleViewHolder(Placeholder placeholder) {
        Intrinsics.checkNotNullParameter(placeholder, "view");
        this.view = placeholder;
    }

    public final Placeholder getView() {
        return this.view;
    }
}
