/*
 * Supplies a BaseListView of ServiceRecordItem to the Dagger graph from a UokoServiceRecordModule.
 * The factory's type argument carries the item type, so the binding is specific to
 * ServiceRecordItem lists. get delegates to the static provideView on each call.
 */
package app.di.module;

import app.ui.view2.BaseListView;
import com.velnevia.mlgb.mvp.model.entity.ServiceRecordItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UokoServiceRecordViewFactory implements Factory<BaseListView<ServiceRecordItem>> {
  private final UokoServiceRecordModule holder;

  public UokoServiceRecordViewFactory(UokoServiceRecordModule holder) {
    this.holder = holder;
  }

  @Override
  public BaseListView<ServiceRecordItem> get() {
    return provideView(holder);
  }

  public static BaseListView<ServiceRecordItem> provideView(UokoServiceRecordModule holder) {
    BaseListView<ServiceRecordItem> view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
