/*
 * Supplies the ImChatView to the Dagger graph from an ImChatViewHolder. get delegates to the
 * static provideView, and no value is cached here.
 */
package app.di;

import app.ui.view2.ImChatView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImChatViewProvider implements Factory<ImChatView> {
  private final ImChatViewHolder holder;

  public ImChatViewProvider(ImChatViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public ImChatView get() {
    return provideView(holder);
  }

  public static ImChatView provideView(ImChatViewHolder holder) {
    ImChatView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
