/*
 * Keeps the ChatInfoView given at construction and returns that same reference from getView.
 */
package app.di;

import app.ui.view2.ChatInfoView;

public final class ChatInfoViewHolder {
  private final ChatInfoView view;

  public ChatInfoViewHolder(ChatInfoView view) {
    super();
    this.view = view;
  }

  public final ChatInfoView getView() {
    return this.view;
  }
}
