/*
 * Supplies the KeywordHintView to the Dagger graph by reading it from a KeywordHintViewHolder. get
 * delegates to the static provideView, which re-reads the holder on each call.
 */
package app.di;

import app.ui.view2.KeywordHintView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KeywordHintViewProvider implements Factory<KeywordHintView> {
  private final KeywordHintViewHolder holder;

  public KeywordHintViewProvider(KeywordHintViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public KeywordHintView get() {
    return provideView(holder);
  }

  public static KeywordHintView provideView(KeywordHintViewHolder holder) {
    KeywordHintView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
