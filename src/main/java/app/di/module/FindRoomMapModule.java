/*
 * Keeps the RoomMapView given at construction and returns that same reference from getView.
 */
package app.di.module;

import app.ui.view2.RoomMapView;

public final class FindRoomMapModule {
  private final RoomMapView view;

  public FindRoomMapModule(RoomMapView view) {
    super();
    this.view = view;
  }

  public final RoomMapView getView() {
    return this.view;
  }
}
