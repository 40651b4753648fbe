/*
 * Callbacks for keyword suggestions that toggle a loading flag and show KeyWordRecommendBean
 * results.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.KeyWordRecommendBean;

import java.util.List;

public interface KeywordHintView {
    void setLoading(boolean loading);

    void showKeywords(List<KeyWordRecommendBean> keywords);
}
