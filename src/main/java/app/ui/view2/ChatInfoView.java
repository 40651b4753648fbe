/*
 * Callbacks for a screen listing ChatInfo entries, with hooks for the empty state and for ending
 * loading.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.ChatInfo;

import java.util.List;

public interface ChatInfoView {
    void showChatInfo(List<ChatInfo> chatInfos);

    void showEmptyView();

    void hideLoading();
}
