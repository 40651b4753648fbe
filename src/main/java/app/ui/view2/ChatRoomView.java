/*
 * Callbacks for a chat room screen: title and notice text, the room list and room details, and
 * message updates. Messages arrive as a whole list, an appended batch, new or history batches, or
 * a single added message, and onSendSuccess fires after a send succeeds.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.ChatRoomInfo;
import com.velnevia.mlgb.mvp.model.entity.ImMessage;
import com.velnevia.mlgb.mvp.model.entity.RoomDetailBean;

import java.util.List;

public interface ChatRoomView {
    void showTitle(String title);

    void showNotice(String notice);

    void showChatRooms(List<ChatRoomInfo> chatRooms);

    void showNewMessages(List<ImMessage> messages);

    void showHistoryMessages(List<ImMessage> messages);

    void showRoomDetail(RoomDetailBean detail);

    void addMessage(ImMessage message);

    void hideLoading();

    void showMessages(List<ImMessage> messages);

    void appendMessages(List<ImMessage> messages);

    void showEmptyView();

    void onSendSuccess();
}
