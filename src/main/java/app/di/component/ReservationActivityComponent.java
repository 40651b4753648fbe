/*
 * Injects a ReservationActivity with a ReservationPresenter. The presenter combines a view from a
 * ReservationViewHolder with the ApiService of a parent AppComponent. The Builder demands both
 * inputs before build(), and inject creates a presenter on each call and binds it through
 * ReservationActivityBinder.
 */
package app.di.component;

import app.di.ReservationViewHolder;
import app.di.ReservationViewProvider;
import app.presenter.ReservationPresenter;
import com.velnevia.mlgb.mvp.view.activity.ReservationActivity;
import com.velnevia.mlgb.mvp.view.activity.ReservationActivityBinder;
import dagger.internal.Preconditions;

public final class ReservationActivityComponent implements ReservationInjector {
    private final ReservationViewHolder reservationModule;
    private final AppComponent appComponent;

    private ReservationActivityComponent(ReservationViewHolder reservationModule, AppComponent appComponent) {
        this.reservationModule = reservationModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private ReservationActivity injectActivity(ReservationActivity instance) {
        // The presenter passed here is new for this call; repeated injection binds a different
        // instance each time.
        ReservationActivityBinder.bindReservationField(
                instance,
                createPresenter()
        );
        return instance;
    }

    /**
     * The view is fetched first, then the ApiService; a null ApiService raises
     * NullPointerException and leaves the activity unbound.
     */
    private ReservationPresenter createPresenter() {
        return new ReservationPresenter(
                ReservationViewProvider.provideView(reservationModule),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method")
        );
    }

    @Override
    public void inject(ReservationActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private ReservationViewHolder reservationModule;
        private AppComponent appComponent;

        private Builder() {}

        public ReservationInjector build() {
            // Throws IllegalStateException naming whichever of the two types is still unset,
            // holder first.
            Preconditions.checkBuilderRequirement(reservationModule, ReservationViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ReservationActivityComponent(
                    reservationModule,
                    appComponent
            );
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder reservationModule(ReservationViewHolder reservationModule) {
            // Null is rejected at once, and a later call replaces the holder.
            this.reservationModule = Preconditions.checkNotNull(reservationModule);
            return this;
        }

    }
}
