/*
 * Callbacks for tabbed Scrip content. Most calls carry an int position along with data, tags, the
 * selected tab or the current tag, and one call sets a total count.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.ScripsData;
import com.velnevia.mlgb.mvp.model.entity.ScripsTags;

import java.util.List;

public interface ScripsTabView {
    void showScripsData(List<ScripsData> data, int position, boolean refresh);

    void showTags(ScripsTags tags, int position);

    void showSelectedTab(int position);

    void showCurrentTag(int position);

    void setTotalCount(int count);
}
