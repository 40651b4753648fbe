/*
 * Keeps the UserProfileView passed to the constructor and returns that same reference from
 * getView.
 */
package app.di;

import app.ui.view2.UserProfileView;

public final class UserProfileViewHolder {
  private final UserProfileView view;

  public UserProfileViewHolder(UserProfileView view) {
    super();
    this.view = view;
  }

  public final UserProfileView getView() {
    return this.view;
  }
}
