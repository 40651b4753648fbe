/*
 * Keeps the ImChatView given at construction and returns it from getView.
 */
package app.di;

import app.ui.view2.ImChatView;

public final class ImChatViewHolder {
  private final ImChatView view;

  public ImChatViewHolder(ImChatView view) {
    super();
    this.view = view;
  }

  public final ImChatView getView() {
    return this.view;
  }
}
