/*
 * Injects a ChatActivity: a fresh ChatPresenter is assembled from the ChatRoomViewHolder's view
 * and four AppComponent services and set through ChatInjector, after which apiService is set on
 * the activity separately. Dependencies arrive only through the builder. The builder rejects null
 * arguments and checks that both the view holder and AppComponent were supplied.
 */
package app.di.component;

import app.di.ChatRoomViewHolder;
import app.di.ChatRoomViewProvider;
import app.presenter.ChatPresenter;
import com.velnevia.mlgb.mvp.view.activity.ChatActivity;
import com.velnevia.mlgb.mvp.view.activity.ChatInjector;
import dagger.internal.Preconditions;

final public class ChatComponentImpl implements ChatActivityInjector {
  private final ChatRoomViewHolder module;
  private final AppComponent appComponent;

  private ChatComponentImpl(ChatRoomViewHolder module, AppComponent appComponent) {
    this.module = module;
    this.appComponent = appComponent;
  }

  /**
   * The constructor arguments run view, imManager, launchConfigManager, userTokenManager,
   * apiService, and any reordering must follow ChatPresenter's signature. Each service passes
   * through checkNotNull, so a null from AppComponent aborts injection with NullPointerException.
   */
  private ChatPresenter provideChatPresenter() {
    return new ChatPresenter(
        ChatRoomViewProvider.provideView(module),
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

  private ChatActivity injectChatActivity(ChatActivity instance) {
    ChatInjector.injectPresenter(instance, provideChatPresenter());
    // This step runs after the presenter is set. If apiService returns null on this second
    // request, the NullPointerException comes after injectPresenter has already been called on the
    // activity.
    ChatInjector.injectApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(ChatActivity chatActivity) {
    injectChatActivity(chatActivity);
  }

  public static ChatComponentBuilder builder() {
    return new ChatComponentBuilder();
  }

  public static final class ChatComponentBuilder {
    private ChatRoomViewHolder module;

    private AppComponent appComponent;

    private ChatComponentBuilder() {
    }

    public ChatComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ChatComponentBuilder module(ChatRoomViewHolder module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ChatActivityInjector build() {
      Preconditions.checkBuilderRequirement(module, ChatRoomViewHolder.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ChatComponentImpl(module, appComponent);
    }
  }
}
