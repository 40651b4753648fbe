/*
 * Exposes the list view stored in an ElectricityRecordViewHolder as a Dagger binding for
 * BaseListView of ElectricityRecordData. Every get() returns the view the holder has at that
 * moment.
 */
package app.di;

import app.ui.view2.BaseListView;
import com.velnevia.mlgb.mvp.model.entity.ElectricityRecordData;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the electricity record list view held by ElectricityRecordViewHolder to Dagger.
 */
public final class ElectricityRecordProvider implements Factory<BaseListView<ElectricityRecordData>> {
    private final ElectricityRecordViewHolder viewHolder;

    public ElectricityRecordProvider(ElectricityRecordViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * This is the static entry point for generated code. A null view from the holder fails with
     * NullPointerException rather than being injected.
     */
    public static BaseListView<ElectricityRecordData> provideElectricityRecords(ElectricityRecordViewHolder viewHolder12) {
        BaseListView<ElectricityRecordData> view = viewHolder12.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public BaseListView<ElectricityRecordData> get() {
        return provideElectricityRecords(viewHolder);
    }
}
