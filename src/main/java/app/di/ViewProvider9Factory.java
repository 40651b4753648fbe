package app.di;

import app.ui.view2.ElectricInfoView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the ElectricInfoView held by ViewHolder9 to Dagger.
 */
public final class ViewProvider9Factory implements Factory<ElectricInfoView> {
    private final ViewHolder9 viewHolder;

    public ViewProvider9Factory(ViewHolder9 viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static ElectricInfoView provideView9(ViewHolder9 viewHolder9) {
        ElectricInfoView view = viewHolder9.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public ElectricInfoView get() {
        return provideView9(viewHolder);
    }
}
