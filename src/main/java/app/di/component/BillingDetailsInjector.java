package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.BillingDetailsActivity;

/**
 * Contract for components that fill a BillingDetailsActivity's injected members.
 */
public interface BillingDetailsInjector {
    void inject(BillingDetailsActivity activity);
}
