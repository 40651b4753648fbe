/*
 * Keeps the UserDetailView given at construction and returns that same reference from getView.
 */
package app.di;

import app.ui.view2.UserDetailView;

public final class UserDetailViewHolder {
  private final UserDetailView view;

  public UserDetailViewHolder(UserDetailView view) {
    super();
    this.view = view;
  }

  public final UserDetailView getView() {
    return this.view;
  }
}
