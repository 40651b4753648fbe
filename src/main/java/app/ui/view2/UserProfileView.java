/*
 * Callbacks for a profile screen: UserInfo, tags, two lists of FunctionButton entries (buttons and
 * more buttons), an unread count and the end of loading.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.FunctionButton;
import com.velnevia.mlgb.mvp.model.entity.UserInfo;

import java.util.List;

public interface UserProfileView {
    void hideLoading();

    void showUserInfo(UserInfo userInfo);

    void showTags(List<String> tags);

    void showButtons(List<FunctionButton> buttons);

    void showMoreButtons(List<FunctionButton> buttons);

    void setUnreadCount(int count);
}
