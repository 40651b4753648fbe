/*
 * Callbacks for a search filter screen that show a SearchFilterBean and an AddressInfo.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.SearchFilterBean;
import com.velnevia.mlgb.tools.location.AddressInfo;

public interface SearchFilterView {
    void showFilter(SearchFilterBean filter);

    void showAddress(AddressInfo address);
}
