/*
 * Keeps the MessageView given at construction and returns that same reference from getView.
 */
package app.di;

import app.ui.view2.MessageView;

public final class MessageViewHolder {
  private final MessageView view;

  public MessageViewHolder(MessageView view) {
    super();
    this.view = view;
  }

  public final MessageView getView() {
    return this.view;
  }
}
