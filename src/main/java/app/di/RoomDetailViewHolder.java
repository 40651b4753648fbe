/*
 * Keeps the RoomDetailView given at construction and returns that same reference from getView.
 */
package app.di;

import app.ui.view2.RoomDetailView;

public final class RoomDetailViewHolder {
  private final RoomDetailView view;

  public RoomDetailViewHolder(RoomDetailView view) {
    super();
    this.view = view;
  }

  public final RoomDetailView getView() {
    return this.view;
  }
}
