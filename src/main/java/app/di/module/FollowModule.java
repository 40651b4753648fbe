/*
 * Keeps the UserListView given at construction and returns that same reference from getView.
 */
package app.di.module;

import app.ui.view2.UserListView;

public final class FollowModule {
  private final UserListView view;

  public FollowModule(UserListView view) {
    super();
    this.view = view;
  }

  public final UserListView getView() {
    return this.view;
  }
}
