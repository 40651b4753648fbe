/*
 * Gives each ElectricityRecordActivity a new ElectricityRecordPresenter built from records derived
 * from an ElectricityRecordViewHolder and the api service of an AppComponent. The builder collects
 * both inputs, and build checks that both are set before it creates the injector. After that,
 * every inject call builds a presenter and hands it to
 * ElectricityRecordActivityMembersInjector.inject together with the activity.
 */
package app.di.component;

import app.di.ElectricityRecordViewHolder;
import app.di.ElectricityRecordProvider;
import app.presenter.ElectricityRecordPresenter;
import com.velnevia.mlgb.mvp.view.activity.ElectricityRecordActivity;
import com.velnevia.mlgb.mvp.view.activity.ElectricityRecordActivityMembersInjector;
import dagger.internal.Preconditions;

public final class ElectricityRecordInjector implements ElectricityRecordActivityInjector {
    /**
     * Passed through ElectricityRecordProvider.provideElectricityRecords to form the presenter's
     * first argument.
     */
    private final ElectricityRecordViewHolder electricityRecordModule;

    private final AppComponent appModule;

    private ElectricityRecordInjector(
            ElectricityRecordViewHolder electricityRecordModuleParam, AppComponent appModuleParam) {
        this.electricityRecordModule = electricityRecordModuleParam;
        this.appModule = appModuleParam;

    }

    public static ElectricityRecordInjectorBuilder builder() {
        return new ElectricityRecordInjectorBuilder();
    }

    private ElectricityRecordActivity injectElectricityRecordActivity(
            ElectricityRecordActivity instance) {
        // Each call makes its own presenter; the instance that is passed in is returned unchanged
        // after it has been populated.
        ElectricityRecordActivityMembersInjector.inject(instance, createElectricityRecordPresenter());
        return instance;
    }

    private ElectricityRecordPresenter createElectricityRecordPresenter() {
        // Records come first, then the api service, which must not be null or NullPointerException
        // is thrown with the given message.
        return new ElectricityRecordPresenter(
                ElectricityRecordProvider.provideElectricityRecords(electricityRecordModule),

                Preconditions.checkNotNull(appModule.apiService(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(ElectricityRecordActivity activity) {
        injectElectricityRecordActivity(activity);
    }

    public static final class ElectricityRecordInjectorBuilder {
        private ElectricityRecordViewHolder electricityRecordModule;

        private AppComponent appModule;

        private ElectricityRecordInjectorBuilder() {
        }

        public ElectricityRecordActivityInjector build() {
            // Checks the holder first, then the AppComponent; the first unset one causes
            // IllegalStateException.
            checkBuilderRequirements();
            return new ElectricityRecordInjector(electricityRecordModule, appModule);
        }

        public ElectricityRecordInjectorBuilder setAppModule(AppComponent module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public ElectricityRecordInjectorBuilder setElectricityRecordModule(ElectricityRecordViewHolder module) {
            // Refuses null immediately, so a later failure in build means this setter was never
            // called.
            this.electricityRecordModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions.checkBuilderRequirement(electricityRecordModule, ElectricityRecordViewHolder.class);
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
        }
    }
}
