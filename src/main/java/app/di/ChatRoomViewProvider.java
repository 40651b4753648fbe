/*
 * Supplies the ChatRoomView to the Dagger graph from a ChatRoomViewHolder. get delegates to the
 * static provideView, which re-reads the holder on each call.
 */
package app.di;

import app.ui.view2.ChatRoomView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatRoomViewProvider implements Factory<ChatRoomView> {
  private final ChatRoomViewHolder holder;

  public ChatRoomViewProvider(ChatRoomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public ChatRoomView get() {
    return provideView(holder);
  }

  public static ChatRoomView provideView(ChatRoomViewHolder holder) {
    ChatRoomView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
