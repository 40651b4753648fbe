/*
 * Supplies the MessageView to the Dagger graph from a MessageViewHolder. get delegates to the
 * static provideView, and nothing is cached here.
 */
package app.di;

import app.ui.view2.MessageView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageViewProvider implements Factory<MessageView> {
  private final MessageViewHolder holder;

  public MessageViewProvider(MessageViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public MessageView get() {
    return provideView(holder);
  }

  public static MessageView provideView(MessageViewHolder holder) {
    MessageView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
