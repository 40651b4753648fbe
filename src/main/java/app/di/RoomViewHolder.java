/*
 * Keeps the RoomView given at construction and returns it from getView.
 */
package app.di;

import app.ui.view2.RoomView;

public final class RoomViewHolder {
  private final RoomView view;

  public RoomViewHolder(RoomView view) {
    super();
    this.view = view;
  }

  public final RoomView getView() {
    return this.view;
  }
}
