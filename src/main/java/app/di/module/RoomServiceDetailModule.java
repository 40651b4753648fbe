/*
 * Keeps the RoomServiceView passed to the constructor and returns that same reference from
 * getView.
 */
package app.di.module;

import app.ui.view2.RoomServiceView;

public final class RoomServiceDetailModule {
  private final RoomServiceView view;

  public RoomServiceDetailModule(RoomServiceView view) {
    super();
    this.view = view;
  }

  public final RoomServiceView getView() {
    return this.view;
  }
}
