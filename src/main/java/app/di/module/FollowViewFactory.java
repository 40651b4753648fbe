/*
 * Supplies the UserListView to the Dagger graph from a FollowModule. get delegates to the static
 * provideView, and nothing is cached here.
 */
package app.di.module;

import app.ui.view2.UserListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FollowViewFactory implements Factory<UserListView> {
  private final FollowModule holder;

  public FollowViewFactory(FollowModule holder) {
    this.holder = holder;
  }

  @Override
  public UserListView get() {
    return provideView(holder);
  }

  public static UserListView provideView(FollowModule holder) {
    UserListView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
