/*
 * Holds one SubletView for injection; null is rejected at construction and the final field keeps
 * getView returning that view.
 */
package app.di;

import app.ui.view2.SubletView;
import kotlin.jvm.internal.Intrinsics;

public final class SubletViewHolder {
    private final SubletView view;

    public SubletViewHolder(SubletView subletView) {
        Intrinsics.checkNotNullParameter(subletView, "view");
        this.view = subletView;
    }

    public final SubletView getView() {
        return this.view;
    }
}
