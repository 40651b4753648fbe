/*
 * Dagger factory that obtains SkipTools from AppModule.createSkipTools. get and the static
 * provideSkipTools share that path, and create is a static shortcut for the constructor.
 */
package app.di;

import com.velnevia.mlgb.tools.SkipTools;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SkipToolsFactory implements Factory<SkipTools> {
  private final AppModule appComponent;

  public SkipToolsFactory(AppModule appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public SkipTools get() {
    return provideSkipTools(appComponent);
  }

  public static SkipToolsFactory create(AppModule appComponent) {
    return new SkipToolsFactory(appComponent);
  }

  public static SkipTools provideSkipTools(AppModule instance) {
    // Each call asks the module again, so any reuse of one instance rests on createSkipTools. A
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.createSkipTools(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
