package app.di;

import app.ui.view2.UserListView;

/**
 * Keeps the view given at construction; the provider rejects a null one.
 */
public final class UserListViewHolder {
  private final UserListView view;

  public UserListViewHolder(UserListView view) {
    super();
    this.view = view;
  }

  public final UserListView getView() {
    return this.view;
  }
}
