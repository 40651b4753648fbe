/*
 * Dagger factory for the ElectricInfoView; get delegates to the static provideView9, which asks
 * the holder on each call and therefore hands back one and the same view.
 */
package app.di;

import app.ui.view2.ElectricInfoView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the ElectricInfoView held by ElectricInfoViewHolder to Dagger.
 */
public final class ElectricInfoViewProvider implements Factory<ElectricInfoView> {
    private final ElectricInfoViewHolder viewHolder;

    public ElectricInfoViewProvider(ElectricInfoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null from the holder throws Dagger's
     * NullPointerException instead of being returned.
     */
    public static ElectricInfoView provideView9(ElectricInfoViewHolder viewHolder9) {
        ElectricInfoView view = viewHolder9.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public ElectricInfoView get() {
        return provideView9(viewHolder);
    }
}
