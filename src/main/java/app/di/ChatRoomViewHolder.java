/*
 * Keeps the ChatRoomView given at construction and returns that same reference from getView.
 */
package app.di;

import app.ui.view2.ChatRoomView;

public final class ChatRoomViewHolder {
  private final ChatRoomView view;

  public ChatRoomViewHolder(ChatRoomView view) {
    super();
    this.view = view;
  }

  public final ChatRoomView getView() {
    return this.view;
  }
}
