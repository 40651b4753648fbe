/*
 * Injects an OnlineWarrantyActivity with an OnlineWarrantyPresenter. The presenter combines a view
 * taken from a RepairViewHolder with the upload manager and ApiService of a parent AppComponent.
 * The Builder must receive both the holder and the component, and each inject call then builds a
 * presenter and hands it to OnlineWarrantyActivityBinder.
 */
package app.di.component;

import app.di.RepairViewHolder;
import app.di.RepairViewProvider;
import app.presenter.OnlineWarrantyPresenter;
import com.velnevia.mlgb.mvp.view.activity.OnlineWarrantyActivity;
import com.velnevia.mlgb.mvp.view.activity.OnlineWarrantyActivityBinder;
import dagger.internal.Preconditions;

public final class OnlineWarrantyActivityComponent implements OnlineWarrantyActivityInjector {
    private final RepairViewHolder onlineWarrantyModule;
    private final AppComponent appComponent;

    private OnlineWarrantyActivityComponent(RepairViewHolder onlineWarrantyModule, AppComponent appComponent) {
        this.onlineWarrantyModule = onlineWarrantyModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private OnlineWarrantyActivity injectActivity(OnlineWarrantyActivity instance) {
        // The presenter is created inside this call, so each injection gets its own instance.
        OnlineWarrantyActivityBinder.bindOnlineWarrantyField(instance, createPresenter());
        return instance;
    }

    /**
     * Arguments are evaluated left to right: the view first, then uploadManager, then apiService.
     * If either service is null, NullPointerException stops construction and nothing is bound to
     * the activity.
     */
    private OnlineWarrantyPresenter createPresenter() {
        return new OnlineWarrantyPresenter(
                RepairViewProvider.provideView6(onlineWarrantyModule),
                Preconditions.checkNotNull(appComponent.uploadManager(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method")
        );
    }

    @Override
    public void inject(OnlineWarrantyActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private RepairViewHolder onlineWarrantyModule;
        private AppComponent appComponent;

        private Builder() {}

        public OnlineWarrantyActivityInjector build() {
            // Throws IllegalStateException for whichever requirement is missing, checking the
            // holder before the component.
            Preconditions.checkBuilderRequirement(onlineWarrantyModule, RepairViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new OnlineWarrantyActivityComponent(onlineWarrantyModule, appComponent);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder onlineWarrantyModule(RepairViewHolder onlineWarrantyModule) {
            // Null fails immediately with NullPointerException; a second call replaces the stored
            // holder.
            this.onlineWarrantyModule = Preconditions.checkNotNull(onlineWarrantyModule);
            return this;
        }

    }
}
