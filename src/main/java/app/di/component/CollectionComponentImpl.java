/*
 * Injects a CollectionActivity with a CollectionPresenter built from the AppComponent's apiService
 * and the view RoomViewProvider derives from the RoomViewHolder. The builder collects both inputs
 * and throws on a null setter argument or on any input still missing at build time. The built
 * component keeps both inputs and makes a new presenter on every inject call.
 */
package app.di.component;

import app.di.RoomViewHolder;
import app.di.RoomViewProvider;
import app.presenter.CollectionPresenter;
import com.velnevia.mlgb.mvp.view.activity.CollectionActivity;
import com.velnevia.mlgb.mvp.view.activity.CollectionInjector;
import dagger.internal.Preconditions;

final public class CollectionComponentImpl implements CollectionActivityInjector {
  private final RoomViewHolder module;
  private final AppComponent appComponent;

  private CollectionComponentImpl(RoomViewHolder module, AppComponent appComponent) {
    this.module = module;
    this.appComponent = appComponent;
  }

  /**
   * The view comes first and apiService second, matching the CollectionPresenter constructor. A
   * null apiService throws NullPointerException before CollectionInjector runs.
   */
  private CollectionPresenter provideCollectionPresenter() {
    return new CollectionPresenter(
        RoomViewProvider.provideView(module),
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method")
    );
  }

  private CollectionActivity injectCollectionActivity(CollectionActivity instance) {
    CollectionInjector.inject(instance, provideCollectionPresenter());
    return instance;
  }

  @Override
  public void inject(CollectionActivity collectionActivity) {
    injectCollectionActivity(collectionActivity);
  }

  public static CollectionComponentBuilder builder() {
    return new CollectionComponentBuilder();
  }

  public static final class CollectionComponentBuilder {
    private RoomViewHolder module;

    private AppComponent appComponent;

    private CollectionComponentBuilder() {
    }

    public CollectionComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CollectionComponentBuilder module(RoomViewHolder module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * build may be called repeatedly, and each call returns a distinct component sharing the same
     * view holder and AppComponent.
     */
    public CollectionActivityInjector build() {
      Preconditions.checkBuilderRequirement(module, RoomViewHolder.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new CollectionComponentImpl(module, appComponent);
    }
  }
}
