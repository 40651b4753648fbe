/*
 * Injects a RoomListActivity with a RoomListPresenter that combines RoomListViewProvider's view
 * from the RoomListModule with the AppComponent's apiService and userTokenManager. The builder
 * holds both inputs until build, which checks that each was set. The component then makes a fresh
 * presenter on every inject call.
 */
package app.di.component;

import app.di.module.RoomListModule;
import app.di.module.RoomListViewProvider;
import app.presenter.RoomListPresenter;
import com.velnevia.mlgb.mvp.view.activity.RoomListActivity;
import dagger.internal.Preconditions;

final public class RoomListComponentImpl implements RoomListInjector {
  private final RoomListModule module;
  private final AppComponent appComponent;

  private RoomListComponentImpl(RoomListModule module, AppComponent appComponent) {
    this.module = module;
    this.appComponent = appComponent;
  }

  /**
   * A null apiService or userTokenManager throws NullPointerException here, so no presenter is
   * built and the injector below is never called.
   */
  private RoomListPresenter provideRoomListPresenter() {
    return new RoomListPresenter(
        RoomListViewProvider.provideView(module),
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.userTokenManager(), "Cannot return null from a non-@Nullable component method")
    );
  }

  private RoomListActivity injectRoomListActivity(RoomListActivity instance) {
    // This name is fully qualified because the simple name RoomListInjector already refers to the
    // interface this class implements from its own package. This one is the activity package's
    // injector.
    com.velnevia.mlgb.mvp.view.activity.RoomListInjector.inject(instance, provideRoomListPresenter());
    return instance;
  }

  @Override
  public void inject(RoomListActivity roomListActivity) {
    injectRoomListActivity(roomListActivity);
  }

  public static RoomListComponentBuilder builder() {
    return new RoomListComponentBuilder();
  }

  public static final class RoomListComponentBuilder {
    private RoomListModule module;

    private AppComponent appComponent;

    private RoomListComponentBuilder() {
    }

    public RoomListComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RoomListComponentBuilder module(RoomListModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * build throws IllegalStateException if either input is missing.
     */
    public RoomListInjector build() {
      Preconditions.checkBuilderRequirement(module, RoomListModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new RoomListComponentImpl(module, appComponent);
    }
  }
}
