/*
 * Holds one ScripSearchView for injection; a null view is rejected in the constructor and the
 * final field keeps getView returning that view.
 */
package app.di;

import app.ui.view2.ScripSearchView;
import kotlin.jvm.internal.Intrinsics;

public final class ScripSearchViewHolder {
    private final ScripSearchView view;

    public ScripSearchViewHolder(ScripSearchView scripSearchView) {
        Intrinsics.checkNotNullParameter(scripSearchView, "view");
        this.view = scripSearchView;
    }

    public final ScripSearchView getView() {
        return this.view;
    }
}
