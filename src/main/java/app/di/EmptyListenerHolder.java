/*
 * Keeps the EmptyListener given at construction and returns that same reference from getView.
 */
package app.di;

import app.ui.view2.EmptyListener;

public final class EmptyListenerHolder {
  private final EmptyListener view;

  public EmptyListenerHolder(EmptyListener view) {
    super();
    this.view = view;
  }

  public final EmptyListener getView() {
    return this.view;
  }
}
