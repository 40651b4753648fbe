/*
 * Callbacks for toggling a loading indicator and displaying a loaded UserInfo.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.UserInfo;

public interface PersonalHomePageView {
    void showLoading(boolean show);

    void showUserInfo(UserInfo userInfo);
}
