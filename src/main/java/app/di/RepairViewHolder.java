/*
 * Holds one RepairView for injection; null is rejected at construction and the final field keeps
 * getView returning that view.
 */
package app.di;

import app.ui.view2.RepairView;
import kotlin.jvm.internal.Intrinsics;

public final class RepairViewHolder {
    private final RepairView view;

    public RepairViewHolder(RepairView repairView) {
        Intrinsics.checkNotNullParameter(repairView, "view");
        this.view = repairView;
    }

    public final RepairView getView() {
        return this.view;
    }
}
