/*
 * Keeps a BaseListView typed to ServiceRecordItem, as given at construction, and returns that same
 * reference from getView, type argument included.
 */
package app.di.module;

import app.ui.view2.BaseListView;
import com.velnevia.mlgb.mvp.model.entity.ServiceRecordItem;

public final class UokoServiceRecordModule {
  private final BaseListView<ServiceRecordItem> view;

  public UokoServiceRecordModule(BaseListView<ServiceRecordItem> view) {
    super();
    this.view = view;
  }

  public final BaseListView<ServiceRecordItem> getView() {
    return this.view;
  }
}
