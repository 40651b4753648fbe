/*
 * Callbacks for a service list: replace or append MyServiceInfo items, show an empty or loading
 * state, and stop refreshing.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.MyServiceInfo;

import java.util.List;

public interface ServiceView {
    void showServices(List<MyServiceInfo> services);

    void appendServices(List<MyServiceInfo> services);

    void showEmptyView();

    void showLoading();

    void hideRefresh();
}
