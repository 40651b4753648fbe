/*
 * Callbacks that show UserInfo and react after a logout succeeds.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.UserInfo;

public interface UserDetailView {
    void showUserInfo(UserInfo userInfo);

    void onLogoutSuccess();
}
