package app.di;

import app.ui.view2.PlaceholderView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the view given at construction; the field is never reassigned.
 */
public final class FilterViewHolder {
    private final PlaceholderView view;

    public FilterViewHolder(PlaceholderView placeholderView) {
        Intrinsics.checkNotNullParameter(placeholderView, "view");
        this.view = placeholderView;
    }

    public final PlaceholderView getView() {
        return this.view;
    }
}
