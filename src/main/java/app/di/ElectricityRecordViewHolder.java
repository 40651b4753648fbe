/*
 * Holds one BaseListView of ElectricityRecordData for injection; the constructor rejects a null
 * view and the field is final, so getView always returns that same list view.
 */
package app.di;

import app.ui.view2.BaseListView;
import com.velnevia.mlgb.mvp.model.entity.ElectricityRecordData;
import kotlin.jvm.internal.Intrinsics;

public final class ElectricityRecordViewHolder {
    private final BaseListView<ElectricityRecordData> view;

    public ElectricityRecordViewHolder(BaseListView<ElectricityRecordData> baseListView) {
        Intrinsics.checkNotNullParameter(baseListView, "view");
        this.view = baseListView;
    }

    public final BaseListView<ElectricityRecordData> getView() {
        return this.view;
    }
}
