package app.di;

import app.ui.view2.BaseListView;
import com.velnevia.mlgb.mvp.model.entity.ServiceRecordItem;

/**
 * Keeps the ServiceRecordItem list view given at construction; the provider rejects a null one.
 */
public final class ServiceRecordListViewHolder {
  private final BaseListView<ServiceRecordItem> view;

  public ServiceRecordListViewHolder(BaseListView<ServiceRecordItem> view) {
    super();
    this.view = view;
  }

  public final BaseListView<ServiceRecordItem> getView() {
    return this.view;
  }
}
