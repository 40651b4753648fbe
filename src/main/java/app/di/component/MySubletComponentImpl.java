package app.di.component;

import app.di.ViewHolder2;
import app.di.ViewProvider2Factory;
import app.presenter.MySubletPresenter;
import com.velnevia.mlgb.mvp.view.activity.MySubletActivity;
import com.velnevia.mlgb.mvp.view.activity.SubletActivityBinder;
import dagger.internal.Preconditions;

/**
 * Gives MySubletActivity a MySubletPresenter. Instances come only from the builder.
 */
public final class MySubletComponentImpl implements MySubletActivityInjector {
    private final ViewHolder2 module;
    private final AppComponent appComponent;

    private MySubletComponentImpl(ViewHolder2 module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    @Override
    public void inject(MySubletActivity activity) {
        SubletActivityBinder.bindSubletField(activity, new MySubletPresenter(
                ViewProvider2Factory.provideView2(module),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method")));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ViewHolder2 module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(ViewHolder2 module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public MySubletActivityInjector build() {
            Preconditions.checkBuilderRequirement(module, ViewHolder2.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new MySubletComponentImpl(module, appComponent);
        }
    }
}
