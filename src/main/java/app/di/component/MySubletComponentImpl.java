/*
 * Builds a MySubletPresenter for a MySubletActivity from a SubletViewHolder and the app
 * component's API service, and hands it to SubletActivityBinder to store on the activity. The
 * Builder gathers both inputs and rejects null in each setter. build() throws
 * IllegalStateException unless both were set. After that, every inject() call makes a new
 * presenter, so two calls bind two distinct presenters.
 */
package app.di.component;

import app.di.SubletViewHolder;
import app.di.SubletViewProvider;
import app.presenter.MySubletPresenter;
import com.velnevia.mlgb.mvp.view.activity.MySubletActivity;
import com.velnevia.mlgb.mvp.view.activity.SubletActivityBinder;
import dagger.internal.Preconditions;

/**
 * Gives MySubletActivity a MySubletPresenter. Instances come only from the builder.
 */
public final class MySubletComponentImpl implements MySubletActivityInjector {
    private final SubletViewHolder module;
    private final AppComponent appComponent;

    private MySubletComponentImpl(SubletViewHolder module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    @Override
    public void inject(MySubletActivity activity) {
        // The service is checked before the presenter is constructed, so a null from apiService()
        // throws NullPointerException and bindSubletField is never reached.
        SubletActivityBinder.bindSubletField(activity, new MySubletPresenter(
                SubletViewProvider.provideView2(module),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method")));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private SubletViewHolder module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(SubletViewHolder module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public MySubletActivityInjector build() {
            Preconditions.checkBuilderRequirement(module, SubletViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new MySubletComponentImpl(module, appComponent);
        }
    }
}
