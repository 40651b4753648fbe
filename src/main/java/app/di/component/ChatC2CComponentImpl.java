/*
 * Wires a ChatC2CActivity in two steps: it sets a ChatC2CPresenter, built from the view the
 * ImChatViewHolder supplies and four AppComponent services, and then writes the apiService
 * directly onto the activity. The builder gathers the view holder and AppComponent, rejects null
 * at each setter and checks both before constructing. The resulting component holds them and
 * rebuilds the presenter on each inject call.
 */
package app.di.component;

import app.di.ImChatViewHolder;
import app.di.ImChatViewProvider;
import app.presenter.ChatC2CPresenter;
import com.velnevia.mlgb.mvp.view.activity.ChatC2CActivity;
import com.velnevia.mlgb.mvp.view.activity.ChatC2CInjector;
import dagger.internal.Preconditions;

final public class ChatC2CComponentImpl implements ChatC2CActivityInjector {
  private final ImChatViewHolder module;
  private final AppComponent appComponent;

  private ChatC2CComponentImpl(ImChatViewHolder module, AppComponent appComponent) {
    this.module = module;
    this.appComponent = appComponent;
  }

  /**
   * The argument order is view, imManager, launchConfigManager, userTokenManager, apiService, and
   * it must match the ChatC2CPresenter constructor. Any null service throws NullPointerException
   * with the shared message.
   */
  private ChatC2CPresenter provideChatC2CPresenter() {
    return new ChatC2CPresenter(
        ImChatViewProvider.provideView(module),
        Preconditions.checkNotNull(
            appComponent.imManager(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.launchConfigManager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.userTokenManager(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method")
    );
  }

  private ChatC2CActivity injectChatC2CActivity(ChatC2CActivity instance) {
    // apiService is requested again below rather than reused from the presenter. A null on that
    // second call also throws, but only after injectPresenter has already run for this activity.
    ChatC2CInjector.injectPresenter(instance, provideChatC2CPresenter());
    ChatC2CInjector.injectApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(ChatC2CActivity chatC2CActivity) {
    injectChatC2CActivity(chatC2CActivity);
  }

  public static ChatC2CComponentBuilder builder() {
    return new ChatC2CComponentBuilder();
  }

  public static final class ChatC2CComponentBuilder {
    private ImChatViewHolder module;

    private AppComponent appComponent;

    private ChatC2CComponentBuilder() {
    }

    public ChatC2CComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ChatC2CComponentBuilder module(ImChatViewHolder module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ChatC2CActivityInjector build() {
      Preconditions.checkBuilderRequirement(module, ImChatViewHolder.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ChatC2CComponentImpl(module, appComponent);
    }
  }
}
