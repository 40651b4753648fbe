/*
 * Dagger factory for the PaymentView; get delegates to the static provideView10, which reads the
 * holder on each call, so every call yields the same view.
 */
package app.di;

import app.ui.view2.PaymentView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the PaymentView held by PaymentViewHolder to Dagger.
 */
public final class PaymentViewProvider implements Factory<PaymentView> {
    private final PaymentViewHolder viewHolder;

    public PaymentViewProvider(PaymentViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Usable without a factory instance; a null view throws Dagger's NullPointerException instead
     * of being returned.
     */
    public static PaymentView provideView10(PaymentViewHolder viewHolder10) {
        PaymentView view = viewHolder10.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public PaymentView get() {
        return provideView10(viewHolder);
    }
}
