package app.di;

import app.ui.view2.PaymentView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the PaymentView held by ViewHolder10 to Dagger.
 */
public final class ViewProvider10Factory implements Factory<PaymentView> {
    private final ViewHolder10 viewHolder;

    public ViewProvider10Factory(ViewHolder10 viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A null view fails here with NullPointerException instead of being injected.
     */
    public static PaymentView provideView10(ViewHolder10 viewHolder10) {
        PaymentView view = viewHolder10.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public PaymentView get() {
        return provideView10(viewHolder);
    }
}
