/*
 * Keeps the RoomListView given at construction and returns that same reference from getView.
 */
package app.di.module;

import app.ui.view2.RoomListView;

public final class RoomListModule {
  private final RoomListView view;

  public RoomListModule(RoomListView view) {
    super();
    this.view = view;
  }

  public final RoomListView getView() {
    return this.view;
  }
}
