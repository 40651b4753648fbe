/*
 * Injects a BillingDetailsActivity with an ElectricityShareDetailPresenter assembled from a view
 * holder and the application component. The Builder needs both the holder and an AppComponent
 * before build(). Each inject call then passes the activity and a freshly built presenter to
 * BillingDetailsActivityBinder.
 */
package app.di.component;

import app.di.ElectricityShareViewHolder;
import app.di.ElectricityShareViewProvider;
import app.presenter.ElectricityShareDetailPresenter;
import com.velnevia.mlgb.mvp.view.activity.BillingDetailsActivity;
import com.velnevia.mlgb.mvp.view.activity.BillingDetailsActivityBinder;
import dagger.internal.Preconditions;

public final class BillingDetailsActivityComponent implements BillingDetailsInjector {
    private final ElectricityShareViewHolder billingDetailsModule;
    private final AppComponent appComponent;

    private BillingDetailsActivityComponent(ElectricityShareViewHolder billingDetailsModule, AppComponent appComponent) {
        this.billingDetailsModule = billingDetailsModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the same activity it was given, after the binder has stored the presenter on it.
     */
    private BillingDetailsActivity injectActivity(BillingDetailsActivity instance) {
        BillingDetailsActivityBinder.bindBillingDetailsField(
                instance,
                createPresenter()
        );
        return instance;
    }

    /**
     * A new presenter is built on every call, so injecting the same activity twice gives it a
     * second presenter. The view comes from the module holder and the ApiService from the parent
     * component; a null ApiService fails with NullPointerException before the presenter exists.
     */
    private ElectricityShareDetailPresenter createPresenter() {
        return new ElectricityShareDetailPresenter(
                ElectricityShareViewProvider.provideView(billingDetailsModule),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method")
        );
    }

    @Override
    public void inject(BillingDetailsActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private ElectricityShareViewHolder billingDetailsModule;
        private AppComponent appComponent;

        private Builder() {}

        public BillingDetailsInjector build() {
            // Each check throws IllegalStateException naming the missing type. The holder is
            // checked first, so if neither was set the error names ElectricityShareViewHolder.
            Preconditions.checkBuilderRequirement(billingDetailsModule, ElectricityShareViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new BillingDetailsActivityComponent(
                    billingDetailsModule,
                    appComponent
            );
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder billingDetailsModule(ElectricityShareViewHolder billingDetailsModule) {
            // Null is rejected here instead of at build time, and a repeated call overwrites the
            // earlier holder.
            this.billingDetailsModule = Preconditions.checkNotNull(billingDetailsModule);
            return this;
        }

    }
}
