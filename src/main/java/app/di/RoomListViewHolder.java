package app.di;

import app.ui.view2.RoomListView;

/**
 * Keeps the view given at construction; the provider rejects a null one.
 */
public final class RoomListViewHolder {
  private final RoomListView view;

  public RoomListViewHolder(RoomListView view) {
    super();
    this.view = view;
  }

  public final RoomListView getView() {
    return this.view;
  }
}
