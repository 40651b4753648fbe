/*
 * Callbacks for a user info screen: the full UserInfo, the nickname, the binding status and the
 * authentication state.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.UserInfo;

public interface UserInfoView {
    void showUserInfo(UserInfo userInfo);

    void showNickname(String nickname);

    void showBindStatus(boolean bound);

    void setAuthenticated(boolean authenticated);
}
