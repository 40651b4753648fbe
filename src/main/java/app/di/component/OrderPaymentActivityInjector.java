package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.OrderPaymentActivity;

/**
 * Declares a single inject operation that receives an OrderPaymentActivity.
 */
public interface OrderPaymentActivityInjector {

    void inject(OrderPaymentActivity activity);
}
