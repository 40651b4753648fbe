/*
 * Injects an OrderPaymentActivity with a PaymentPresenter. The presenter is built from a view
 * supplied by a PaymentViewHolder and the ApiService of a parent AppComponent. build() insists on
 * both inputs, and inject then creates a presenter and passes it to OrderPaymentActivityBinder.
 */
package app.di.component;

import app.di.PaymentViewHolder;
import app.di.PaymentViewProvider;
import app.presenter.PaymentPresenter;
import com.velnevia.mlgb.mvp.view.activity.OrderPaymentActivity;
import com.velnevia.mlgb.mvp.view.activity.OrderPaymentActivityBinder;
import dagger.internal.Preconditions;

public final class OrderPaymentActivityComponent implements OrderPaymentActivityInjector {
    private final PaymentViewHolder orderPaymentModule;
    private final AppComponent appComponent;

    private OrderPaymentActivityComponent(PaymentViewHolder orderPaymentModule, AppComponent appComponent) {
        this.orderPaymentModule = orderPaymentModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private OrderPaymentActivity injectActivity(OrderPaymentActivity instance) {
        // A fresh presenter is built per call, so injecting the same activity twice replaces its
        // earlier presenter with a new one.
        OrderPaymentActivityBinder.bindOrderPaymentField(instance, createPresenter());
        return instance;
    }

    /**
     * If the parent returns a null ApiService, NullPointerException carries the message shown, and
     * the binder is never reached.
     */
    private PaymentPresenter createPresenter() {
        return new PaymentPresenter(
                PaymentViewProvider.provideView10(orderPaymentModule),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method")
        );
    }

    @Override
    public void inject(OrderPaymentActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private PaymentViewHolder orderPaymentModule;
        private AppComponent appComponent;

        private Builder() {}

        public OrderPaymentActivityInjector build() {
            // Throws IllegalStateException naming PaymentViewHolder or AppComponent, whichever is
            // unset, with the holder checked first.
            Preconditions.checkBuilderRequirement(orderPaymentModule, PaymentViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new OrderPaymentActivityComponent(orderPaymentModule, appComponent);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder orderPaymentModule(PaymentViewHolder orderPaymentModule) {
            // Rejects null at once; a later call overwrites the earlier holder.
            this.orderPaymentModule = Preconditions.checkNotNull(orderPaymentModule);
            return this;
        }

    }
}
