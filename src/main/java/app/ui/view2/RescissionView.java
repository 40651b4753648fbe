/*
 * Contract for a rescission screen: a MyContract list, a RescissionPath to show as progress and as
 * result, and a loading indicator with an optional message. Defaults lets callers leave out the
 * message.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.MyContract;
import com.velnevia.mlgb.mvp.model.entity.RescissionPath;

import java.util.List;

public interface RescissionView {
    void showContracts(List<MyContract> contracts);

    void showLoading(boolean show, String message);

    void showRescissionPath(RescissionPath path);

    void showRescissionResult(RescissionPath path);

    public final class Defaults {
        // 按 mask 填入默认参数
        public static void showLoading(RescissionView view, boolean show, String message, int mask, Object unused) {
            // A non-null last argument throws UnsupportedOperationException; otherwise bit 2 of
            // mask sets message to null, so mask 2 gives showLoading(show, null).
            if (unused != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoading");
            } else {
                if ((mask & 2) != 0) {
                    message = (String)null;
                }

                view.showLoading(show, message);
            }
        }
    }
}
