/*
 * Supplies the ChatInfoView to the Dagger graph by reading it from a ChatInfoViewHolder. get
 * delegates to the static provideView, and nothing is cached here.
 */
package app.di;

import app.ui.view2.ChatInfoView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatInfoViewProvider implements Factory<ChatInfoView> {
  private final ChatInfoViewHolder holder;

  public ChatInfoViewProvider(ChatInfoViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public ChatInfoView get() {
    return provideView(holder);
  }

  public static ChatInfoView provideView(ChatInfoViewHolder holder) {
    ChatInfoView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
