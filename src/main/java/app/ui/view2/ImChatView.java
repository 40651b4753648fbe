/*
 * Callbacks for an IM chat screen: title and notice text, a single added message, a full or
 * appended message list, an empty state and the end of loading.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.ImMessage;

import java.util.List;

public interface ImChatView {
    void showTitle(String title);

    void showNotice(String notice);

    void hideLoading();

    void addMessage(ImMessage message);

    void showMessages(List<ImMessage> messages);

    void showEmptyView();

    void appendMessages(List<ImMessage> messages);
}
