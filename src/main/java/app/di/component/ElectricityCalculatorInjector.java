/*
 * Supplies an ElectricityCalculatorActivity with a new ElectricityCalculatorPresenter made from a
 * view derived from an ElectricInfoViewHolder plus the api service and upload manager of an
 * AppComponent. A caller gets a builder, sets both the holder and the AppComponent, and calls
 * build, which checks that both are present. inject then creates the presenter and passes it,
 * together with the activity, to ElectricityCalculatorActivityMembersInjector.inject.
 */
package app.di.component;

import app.di.ElectricInfoViewHolder;
import app.di.ElectricInfoViewProvider;
import app.presenter.ElectricityCalculatorPresenter;
import com.velnevia.mlgb.mvp.view.activity.ElectricityCalculatorActivity;
import com.velnevia.mlgb.mvp.view.activity.ElectricityCalculatorActivityMembersInjector;
import dagger.internal.Preconditions;

public final class ElectricityCalculatorInjector implements ElectricityCalculatorActivityInjector {
    /**
     * Shared by every presenter this injector creates; each one receives the view that
     * ElectricInfoViewProvider.provideView9 derives from it.
     */
    private final ElectricInfoViewHolder electricityCalculatorModule;

    /**
     * The services are fetched from here again on every injection, not cached in this class.
     */
    private final AppComponent appModule;

    private ElectricityCalculatorInjector(
            ElectricInfoViewHolder electricityCalculatorModuleParam, AppComponent appModuleParam) {
        this.electricityCalculatorModule = electricityCalculatorModuleParam;
        this.appModule = appModuleParam;

    }

    public static ElectricityCalculatorInjectorBuilder builder() {
        return new ElectricityCalculatorInjectorBuilder();
    }

    private ElectricityCalculatorActivity injectElectricityCalculatorActivity(
            ElectricityCalculatorActivity instance) {
        // Builds a new presenter for each activity, so no presenter is reused between injections.
        ElectricityCalculatorActivityMembersInjector.inject(instance, createElectricityCalculatorPresenter());
        return instance;
    }

    private ElectricityCalculatorPresenter createElectricityCalculatorPresenter() {
        // The arguments go in the order view, api service, upload manager; a null from either
        // AppComponent method throws NullPointerException before construction.
        return new ElectricityCalculatorPresenter(
                ElectricInfoViewProvider.provideView9(electricityCalculatorModule),

                Preconditions.checkNotNull(appModule.apiService(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appModule.uploadManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(ElectricityCalculatorActivity activity) {
        injectElectricityCalculatorActivity(activity);
    }

    public static final class ElectricityCalculatorInjectorBuilder {
        private ElectricInfoViewHolder electricityCalculatorModule;

        private AppComponent appModule;

        private ElectricityCalculatorInjectorBuilder() {
        }

        public ElectricityCalculatorActivityInjector build() {
            // Both setters must have been called before build, or an IllegalStateException names
            // the missing type.
            checkBuilderRequirements();
            return new ElectricityCalculatorInjector(electricityCalculatorModule, appModule);
        }

        public ElectricityCalculatorInjectorBuilder setAppModule(AppComponent module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public ElectricityCalculatorInjectorBuilder setElectricityCalculatorModule(
                ElectricInfoViewHolder module) {
            // Null is refused with NullPointerException here, so only a skipped setter can leave
            // this field unset.
            this.electricityCalculatorModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions
                    .checkBuilderRequirement(electricityCalculatorModule, ElectricInfoViewHolder.class);
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
        }
    }
}
