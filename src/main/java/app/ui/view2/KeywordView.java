/*
 * A single callback that shows a list of recommended keywords.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.KeyWordRecommendBean;

import java.util.List;

public interface KeywordView {
    void showKeywords(List<KeyWordRecommendBean> keywords);
}
