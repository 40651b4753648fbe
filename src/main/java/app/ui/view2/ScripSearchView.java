/*
 * Callbacks for a Scrip search screen: POI results or a single PoiInfo, Scrip tags, a Scrip
 * detail, error text, an empty state and the end of loading.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.Scrip;
import com.velnevia.mlgb.mvp.model.entity.ScripsTag;
import com.velnevia.mlgb.tools.location.PoiInfo;

import java.util.List;

public interface ScripSearchView {
    void showPoiList(List<PoiInfo> poiList);

    void showErrorMessage(String message);

    void showPoiInfo(PoiInfo poiInfo);

    void showScripTags(List<ScripsTag> tags);

    void showScripDetail(Scrip scrip);

    void showEmptyView();

    void hideLoading();
}
