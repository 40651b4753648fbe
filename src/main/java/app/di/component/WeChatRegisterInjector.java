/*
 * Makes a WeChatRegisterPresenter from the ToastViewHolder's view and the app component's API
 * service, and assigns it straight to the activity's presenter field. Instances exist only through
 * Builder. setModule and setAppComponent each reject null at once, and build() throws
 * IllegalStateException if either was never set, so both fields stay non-null for the injector's
 * whole life.
 */
package app.di.component;

import app.di.ToastViewHolder;
import app.di.ToastViewProvider;
import app.presenter.WeChatRegisterPresenter;
import com.velnevia.mlgb.mvp.view.activity.WeChatRegisterActivity;
import dagger.internal.Preconditions;

/**
 * Creates the presenter for {@link WeChatRegisterActivity} and injects it.
 */
public final class WeChatRegisterInjector implements WeChatRegisterActivityInjector {
    private final AppComponent appComponent;

    private final ToastViewHolder module;

    private WeChatRegisterInjector(ToastViewHolder module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(WeChatRegisterActivity activity) {
        // Each call builds a fresh presenter and overwrites any earlier one. Because arguments are
        // evaluated first, a null apiService() throws NullPointerException and leaves the field
        // unchanged.
        activity.presenter = new WeChatRegisterPresenter(
            ToastViewProvider.provideView(module),
            Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ToastViewHolder module;

        private AppComponent appComponent;

        private Builder() {
        }

        public WeChatRegisterActivityInjector build() {
            Preconditions.checkBuilderRequirement(module, ToastViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new WeChatRegisterInjector(module, appComponent);
        }

        public Builder setModule(ToastViewHolder module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
