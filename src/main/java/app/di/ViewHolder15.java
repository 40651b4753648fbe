package app.di;

import app.ui.view2.PlaceholderView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the view given at construction; the field is never reassigned.
 */
public final class ViewHolder15 {
    private final PlaceholderView view;

    public ViewHolder15(PlaceholderView placeholderView) {
        Intrinsics.checkNotNullParameter(placeholderView, "view");
        this.view = placeholderView;
    }

    public final PlaceholderView getView() {
        return this.view;
    }
}
