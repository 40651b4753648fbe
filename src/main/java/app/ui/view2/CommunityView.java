/*
 * Callbacks for a screen that lists CommunityInfo entries and ends its loading state.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.CommunityInfo;

import java.util.List;

public interface CommunityView {
    void showCommunities(List<CommunityInfo> communities);

    void hideLoading();
}
