/*
 * Keeps the ToastView given at construction and returns it from getView.
 */
package app.di;

import app.ui.view2.ToastView;

public final class ToastViewHolder {
  private final ToastView view;

  public ToastViewHolder(ToastView view) {
    super();
    this.view = view;
  }

  public final ToastView getView() {
    return this.view;
  }
}
