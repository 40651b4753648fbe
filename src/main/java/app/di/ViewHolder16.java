package app.di;

import app.ui.view2.ScripSearchView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the view given at construction; the field is never reassigned.
 */
public final class ViewHolder16 {
    private final ScripSearchView view;

    public ViewHolder16(ScripSearchView scripSearchView) {
        Intrinsics.checkNotNullParameter(scripSearchView, "view");
        this.view = scripSearchView;
    }

    public final ScripSearchView getView() {
        return this.view;
    }
}
