/*
 * Callbacks that show PaymentInfo and enable or disable payment.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.PaymentInfo;

public interface PaymentView {
    void showPaymentInfo(PaymentInfo info);

    void setPaymentEnabled(boolean enabled);
}
