/*
 * Injects a RoomDetailActivity with a RoomDetailPresenter. The presenter is built from a view
 * supplied by a RoomDetailViewHolder and three parent services: the ApiService, the launch config
 * manager and the user token manager. build() requires both the holder and an AppComponent, and
 * each inject call creates a presenter and passes it to RoomDetailActivityBinder.
 */
package app.di.component;

import app.di.RoomDetailViewHolder;
import app.di.RoomDetailViewProvider;
import app.presenter.RoomDetailPresenter;
import com.velnevia.mlgb.mvp.view.activity.RoomDetailActivity;
import com.velnevia.mlgb.mvp.view.activity.RoomDetailActivityBinder;
import dagger.internal.Preconditions;

public final class RoomDetailActivityComponent implements RoomDetailInjector {
    private final RoomDetailViewHolder roomDetailModule;
    private final AppComponent appComponent;

    private RoomDetailActivityComponent(RoomDetailViewHolder roomDetailModule, AppComponent appComponent) {
        this.roomDetailModule = roomDetailModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the same activity after the binder has stored the presenter on it.
     */
    private RoomDetailActivity injectActivity(RoomDetailActivity instance) {
        RoomDetailActivityBinder.bindRoomDetailField(
                instance,
                createPresenter()
        );
        return instance;
    }

    /**
     * The arguments are evaluated in order, view first, and each service is null-checked as it is
     * fetched. If launchConfigManager() returned null, userTokenManager() would never be called
     * and no presenter would be made.
     */
    private RoomDetailPresenter createPresenter() {
        return new RoomDetailPresenter(
                RoomDetailViewProvider.provideView(roomDetailModule),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.launchConfigManager(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.userTokenManager(), "Cannot return null from a non-@Nullable component method")
        );
    }

    @Override
    public void inject(RoomDetailActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private RoomDetailViewHolder roomDetailModule;
        private AppComponent appComponent;

        private Builder() {}

        public RoomDetailInjector build() {
            // Each check throws IllegalStateException for a missing input; the holder is tested
            // before the component.
            Preconditions.checkBuilderRequirement(roomDetailModule, RoomDetailViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new RoomDetailActivityComponent(
                    roomDetailModule,
                    appComponent
            );
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder roomDetailModule(RoomDetailViewHolder roomDetailModule) {
            // A null holder fails here rather than in build(); setting it again overwrites it.
            this.roomDetailModule = Preconditions.checkNotNull(roomDetailModule);
            return this;
        }

    }
}
