/*
 * Contract for a chat history screen: one call fills the message list, and another requests
 * history starting from a message id. Defaults lets callers leave out trailing arguments by
 * setting mask bits, then forwards the call to the view.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.ImMessage;

import java.util.List;

public interface ChatHistoryView {
    void initPedestrians(boolean first, String text, List<ImMessage> data, boolean last);

    void getHistory(String messageId);

    public final class Defaults {
        // 按 mask 填入默认参数
        public static void initPedestrians(ChatHistoryView view, boolean first, String text, List data, boolean last, int mask, Object unused) {
            // A non-null last argument is refused with UnsupportedOperationException, so callers
            // must pass null there.
            if (unused != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initPedestrians");
            } else {
                // Bit 8 sets last to false while first, text and data pass through unchanged, so
                // mask 8 gives initPedestrians(first, text, data, false).
                if ((mask & 8) != 0) {
                    last = false;
                }

                view.initPedestrians(first, text, data, last);
            }
        }

        // 按 mask 填入默认参数
        public static void getHistory(ChatHistoryView view, String messageId, int mask, Object unused) {
            if (unused != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHistory");
            } else {
                // Bit 1 replaces messageId with an empty string before the view is asked for
                // history.
                if ((mask & 1) != 0) {
                    messageId = "";
                }

                view.getHistory(messageId);
            }
        }
    }
}
