/*
 * Dagger factory that obtains SocialApi from AppModule.createSocialApi. get and the static
 * provideSocialApi share that path, and create is a static shortcut for the constructor.
 */
package app.di;

import com.velnevia.mlgb.tools.socailextention.SocialApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocialApiFactory implements Factory<SocialApi> {
  private final AppModule appComponent;

  public SocialApiFactory(AppModule appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public SocialApi get() {
    return provideSocialApi(appComponent);
  }

  public static SocialApiFactory create(AppModule appComponent) {
    return new SocialApiFactory(appComponent);
  }

  public static SocialApi provideSocialApi(AppModule instance) {
    // Each call asks the module again, so whether one instance is shared depends on
    // createSocialApi. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createSocialApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
