/*
 * Holds one ElectricInfoView for injection; a null view is rejected in the constructor and the
 * final field never changes, so getView stays stable.
 */
package app.di;

import app.ui.view2.ElectricInfoView;
import kotlin.jvm.internal.Intrinsics;

public final class ElectricInfoViewHolder {
    private final ElectricInfoView view;

    public ElectricInfoViewHolder(ElectricInfoView electricInfoView) {
        Intrinsics.checkNotNullParameter(electricInfoView, "view");
        this.view = electricInfoView;
    }

    public final ElectricInfoView getView() {
        return this.view;
    }
}
