/*
 * Injects a RoomServiceDetailActivity with a RoomServiceDetailPresenter made from the
 * RoomServiceDetailModule's view and the AppComponent's launchConfigManager and apiService, passed
 * through RoomServiceDetailInjector. The builder rejects null arguments, and build checks that
 * both module and AppComponent were set. The resulting component keeps them and creates a new
 * presenter for each inject call.
 */
package app.di.component;

import app.di.module.RoomServiceDetailModule;
import app.di.module.RoomServiceDetailViewProvider;
import app.presenter.RoomServiceDetailPresenter;
import com.velnevia.mlgb.mvp.view.activity.RoomServiceDetailActivity;
import com.velnevia.mlgb.mvp.view.activity.RoomServiceDetailInjector;
import dagger.internal.Preconditions;

final public class ServiceDetailComponentImpl implements ServiceDetailComponent {
  private final RoomServiceDetailModule module;
  private final AppComponent appComponent;

  private ServiceDetailComponentImpl(RoomServiceDetailModule module, AppComponent appComponent) {
    this.module = module;
    this.appComponent = appComponent;
  }

  /**
   * The arguments are view, launchConfigManager, apiService, following
   * RoomServiceDetailPresenter's constructor. Each service is null-checked, so a missing one
   * throws NullPointerException before RoomServiceDetailInjector is called.
   */
  private RoomServiceDetailPresenter provideServiceDetailPresenter() {
    return new RoomServiceDetailPresenter(
        RoomServiceDetailViewProvider.provideView(module),
        Preconditions.checkNotNull(
            appComponent.launchConfigManager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method")
    );
  }

  /**
   * Returns the activity it was given, and inject discards the result.
   */
  private RoomServiceDetailActivity injectRoomServiceDetailActivity(
      RoomServiceDetailActivity instance) {
    RoomServiceDetailInjector.inject(instance, provideServiceDetailPresenter());
    return instance;
  }

  @Override
  public void inject(RoomServiceDetailActivity roomServiceDetailActivity) {
    injectRoomServiceDetailActivity(roomServiceDetailActivity);
  }

  public static ServiceDetailComponentBuilder builder() {
    return new ServiceDetailComponentBuilder();
  }

  public static final class ServiceDetailComponentBuilder {
    private RoomServiceDetailModule module;

    private AppComponent appComponent;

    private ServiceDetailComponentBuilder() {
    }

    public ServiceDetailComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ServiceDetailComponentBuilder module(RoomServiceDetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * A missing module or AppComponent throws IllegalStateException naming the class.
     */
    public ServiceDetailComponent build() {
      Preconditions.checkBuilderRequirement(module, RoomServiceDetailModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ServiceDetailComponentImpl(module, appComponent);
    }
  }
}
