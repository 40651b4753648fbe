/*
 * Keeps the ElectricityShareView passed to the constructor in a final field and returns it
 * unchanged from getView.
 */
package app.di;

import app.ui.view2.ElectricityShareView;

public final class ElectricityShareViewHolder {
  private final ElectricityShareView view;

  public ElectricityShareViewHolder(ElectricityShareView view) {
    super();
    this.view = view;
  }

  public final ElectricityShareView getView() {
    return this.view;
  }
}
