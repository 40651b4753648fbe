/*
 * Supplies the UserProfileView to the Dagger graph by reading it from a UserProfileViewHolder. get
 * delegates to the static provideView, which re-reads the holder on each call.
 */
package app.di;

import app.ui.view2.UserProfileView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileViewProvider implements Factory<UserProfileView> {
  private final UserProfileViewHolder holder;

  public UserProfileViewProvider(UserProfileViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public UserProfileView get() {
    return provideView(holder);
  }

  public static UserProfileView provideView(UserProfileViewHolder holder) {
    UserProfileView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
