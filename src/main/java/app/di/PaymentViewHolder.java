/*
 * Holds one PaymentView for injection; null is rejected at construction and the final field keeps
 * getView returning that view.
 */
package app.di;

import app.ui.view2.PaymentView;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentViewHolder {
    private final PaymentView view;

    public PaymentViewHolder(PaymentView paymentView) {
        Intrinsics.checkNotNullParameter(paymentView, "view");
        this.view = paymentView;
    }

    public final PaymentView getView() {
        return this.view;
    }
}
