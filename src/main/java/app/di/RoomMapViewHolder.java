package app.di;

import app.ui.view2.RoomMapView;

/**
 * Keeps the view given at construction; the provider rejects a null one.
 */
public final class RoomMapViewHolder {
  private final RoomMapView view;

  public RoomMapViewHolder(RoomMapView view) {
    super();
    this.view = view;
  }

  public final RoomMapView getView() {
    return this.view;
  }
}
