package app.di;

import app.ui.view2.RoomServiceView;

/**
 * Keeps the view given at construction; the provider rejects a null one.
 */
public final class RoomServiceViewHolder {
  private final RoomServiceView view;

  public RoomServiceViewHolder(RoomServiceView view) {
    super();
    this.view = view;
  }

  public final RoomServiceView getView() {
    return this.view;
  }
}
